package firestore;

import java.util.Map;
import model.DocKey;

// A document snapshot; data is null when the document does not exist.
public class DocumentResult {
    public final DocKey key;
    public final Map<String, Object> data;

    public DocumentResult(DocKey key, Map<String, Object> data) {
        this.key = key;
        this.data = data;
    }
}
