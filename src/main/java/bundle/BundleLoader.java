package bundle;

import firestore.BundleProgress;
import firestorecore.StoreComponent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import model.DocKey;
import persistence.PersistenceRunner;

// Gathers a bundle's documents and named queries, then writes them into the local store at once.
public final class BundleLoader {
    private final StoreComponent localStore;
    private final BundleMetadata metadata;
    private final Map<DocKey, Map<String, Object>> documents = new HashMap<>();
    private final List<NamedQuery> queries = new ArrayList<>();
    private long bytesLoaded;

    public BundleLoader(StoreComponent localStore, BundleMetadata metadata) {
        this.localStore = localStore;
        this.metadata = metadata;
    }

    // Progress is reported per document; a named query only adds its bytes.
    public BundleProgress addElement(BundleElement element, long bytes) {
        bytesLoaded += bytes;
        if (element instanceof NamedQuery) {
            queries.add((NamedQuery) element);
            return null;
        }
        documents.put(new DocKey(element.name), element.fields);
        return new BundleProgress(documents.size(), metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, 2);
    }

    // Returns the changed documents as the local view now has them.
    public Map<DocKey, Map<String, Object>> applyChanges() {
        Map<DocKey, Map<String, Object>> changes = new HashMap<>();
        ((PersistenceRunner) localStore.delegate).runTransaction("Apply bundle", () -> {
            localStore.remoteDocs.putAll(documents);
            for (NamedQuery q : queries) localStore.namedQueries.put(q.queryName, q);
            for (DocKey key : documents.keySet()) changes.put(key, localStore.localDoc(key));
        });
        return changes;
    }
}
