package local;

import java.util.Map;
import model.DocKey;

// A local write: its batch id and the documents as they now look locally.
public class WriteResult {
    public final int batchId;
    public final Map<DocKey, Map<String, Object>> changes;

    public WriteResult(int batchId, Map<DocKey, Map<String, Object>> changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
