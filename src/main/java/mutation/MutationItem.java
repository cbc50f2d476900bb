package mutation;

import java.util.Map;
import model.DocKey;

// One write to one document, applied only where its condition holds.
public abstract class MutationItem {
    public final DocKey key;
    public final WriteCondition condition;

    protected MutationItem(DocKey key, WriteCondition condition) {
        this.key = key;
        this.condition = condition;
    }

    // The document after this write (null = deleted). Never changes its argument.
    public abstract Map<String, Object> apply(Map<String, Object> doc);
}
