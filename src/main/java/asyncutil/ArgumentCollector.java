package asyncutil;

import firestore.FieldRef;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Packs an update's arguments into one alternating field, value list.
public class ArgumentCollector {
    public static List<Object> collectUpdateArguments(FieldRef field, Object value, Object[] moreFieldsAndValues) {
        List<Object> out = new ArrayList<>(Arrays.asList(field, value));
        out.addAll(Arrays.asList(moreFieldsAndValues));
        return out;
    }
}
