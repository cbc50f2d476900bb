package firestorecore;

import firestore.FieldRef;
import firestore.WriteOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataParser {
    public ParsedUpdate parseSetData(Map<String, Object> data, WriteOptions options) {
        return new ParsedUpdate(data, !options.merge ? null : options.fields != null ? options.fields : leaves(data, new ArrayList<>(), new ArrayList<>()));
    }

    // Alternating field, value: the values go to their (nested) places, the fields form the mask.
    public ParsedUpdate parseUpdateData(List<Object> fieldsAndValues) {
        Map<String, Object> data = new HashMap<>();
        List<FieldRef> mask = new ArrayList<>();
        for (int i = 0; i < fieldsAndValues.size(); i += 2) {
            FieldRef field = (FieldRef) fieldsAndValues.get(i);
            field.put(data, fieldsAndValues.get(i + 1));
            mask.add(field);
        }
        return new ParsedUpdate(data, mask);
    }

    // A merge writes every leaf; an empty map counts as a leaf.
    private static List<FieldRef> leaves(Map<?, ?> map, List<String> prefix, List<FieldRef> out) {
        map.forEach((k, v) -> {
            List<String> path = new ArrayList<>(prefix);
            path.add((String) k);
            if (v instanceof Map && !((Map<?, ?>) v).isEmpty()) leaves((Map<?, ?>) v, path, out);
            else out.add(new FieldRef(path));
        });
        return out;
    }
}
