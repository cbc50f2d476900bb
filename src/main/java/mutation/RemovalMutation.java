/*
 * A write that deletes its document: apply returns null whatever it is given, and MutationItem
 * reads null as deleted.
 */
package mutation;

import java.util.Map;
import model.DocKey;

public class RemovalMutation extends MutationItem {
    public RemovalMutation(DocKey key, WriteCondition condition) {
        super(key, condition);
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> doc) {
        return null;
    }
}
