/*
 * Write precondition where NONE (null mustExist) always holds; otherwise it holds only when the
 * document's presence matches, so exists(false) passes only for a null document.
 */
package mutation;

import java.util.Map;

public class WriteCondition {
    public static final WriteCondition NONE = new WriteCondition(null);
    public final Boolean mustExist;

    private WriteCondition(Boolean mustExist) {
        this.mustExist = mustExist;
    }

    public static WriteCondition exists(boolean exists) {
        return new WriteCondition(exists);
    }

    public boolean holds(Map<String, Object> doc) {
        return mustExist == null || mustExist == (doc != null);
    }
}
