package firestorecore;

import firestore.FieldRef;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import model.DocKey;
import mutation.PatchWrite;
import mutation.WriteCondition;

// Parsed user data: the values, and the fields to write (null = the whole document).
public class ParsedUpdate {
    public final Map<String, Object> data;
    public final List<FieldRef> fieldMask;
    // The parser knows no sentinel values (server timestamps, increments), so there are none.
    public final List<Object> fieldTransforms = Collections.emptyList();

    public ParsedUpdate(Map<String, Object> data, List<FieldRef> fieldMask) {
        this.data = data;
        this.fieldMask = fieldMask;
    }

    public PatchWrite toMutation(DocKey key, WriteCondition condition) {
        return new PatchWrite(key, data, fieldMask, condition, fieldTransforms);
    }
}
