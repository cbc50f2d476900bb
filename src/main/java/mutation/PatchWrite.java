package mutation;

import firestore.FieldRef;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import model.DocKey;

// Writes the masked fields from data, or, with no mask, replaces the whole document.
public class PatchWrite extends MutationItem {
    public final Map<String, Object> data;
    public final List<FieldRef> fieldMask;

    // No transforms are ever parsed (see ParsedUpdate), so they are not kept.
    public PatchWrite(DocKey key, Map<String, Object> data, List<FieldRef> fieldMask, WriteCondition condition, List<Object> fieldTransforms) {
        super(key, condition);
        this.data = data;
        this.fieldMask = fieldMask;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> apply(Map<String, Object> doc) {
        if (fieldMask == null) return (Map<String, Object>) copy(data);
        Map<String, Object> out = doc == null ? new HashMap<>() : (Map<String, Object>) copy(doc);
        for (FieldRef f : fieldMask) f.put(out, copy(f.get(data)));
        return out;
    }

    // Deep copy of nested maps, so stored documents never share state with callers.
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> out = new HashMap<>();
        ((Map<?, ?>) value).forEach((k, v) -> out.put((String) k, copy(v)));
        return out;
    }
}
