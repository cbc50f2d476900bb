/*
 * Carries a set write's merge flag and optional field list. OVERWRITE turns merge off, MERGE turns
 * it on with no list, and mergeFields turns it on with a given list.
 */
package firestore;

import java.util.List;

public class WriteOptions {
    public static final WriteOptions OVERWRITE = new WriteOptions(false, null), MERGE = new WriteOptions(true, null);
    public final boolean merge;
    public final List<FieldRef> fields;

    private WriteOptions(boolean merge, List<FieldRef> fields) {
        this.merge = merge;
        this.fields = fields;
    }

    public static WriteOptions mergeFields(List<FieldRef> fields) {
        return new WriteOptions(true, fields);
    }
}
