package firestoreutil;

import android.util.Log;
import callables.MethodDescriptor;
import firestore.DocumentResult;
import firestore.FieldRef;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirestoreHelpers {
    // Built once, on the first ExecutePipeline call.
    public static volatile MethodDescriptor executePipelineMethod;

    public static void log(int level, String tag, String format, Object... args) {
        Log.println(level >= 2 ? Log.WARN : Log.DEBUG, tag, String.format(format, args));
    }

    // "server" 1, "cache" 2, anything else 0 (server, or the cache when offline).
    public static int toSource(String source) {
        return "server".equals(source) ? 1 : "cache".equals(source) ? 2 : 0;
    }

    // "estimate" 1, "previous" 2, else 0 (none). It only shapes pending server timestamps,
    // which are never written here.
    public static int toServerTimestampBehavior(String behavior) {
        return "estimate".equals(behavior) ? 1 : "previous".equals(behavior) ? 2 : 0;
    }

    // The snapshot as Dart reads it; the behaviour changes nothing (see above).
    public static Map<String, Object> toDocumentData(DocumentResult document, int serverTimestampBehavior) {
        Map<String, Object> out = new HashMap<>();
        out.put("path", document.key.path);
        out.put("data", document.data);
        return out;
    }

    public static List<FieldRef> toFieldPaths(List<?> fields) {
        List<FieldRef> out = new ArrayList<>();
        for (Object f : fields) out.add(f instanceof FieldRef ? (FieldRef) f : FieldRef.fromDotted((String) f));
        return out;
    }
}
