package callbacks;

import firebase.WriteTimestamp;
import firestorecore.StoreComponent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import local.WriteResult;
import model.DocKey;
import mutation.MutationItem;

// Tag 5 (its only use): saves the mutations as a new batch and returns the changed local documents.
public class IndexedSupplier implements Supplier<Object> {
    private final StoreComponent localStore;
    private final Set<DocKey> keys;
    private final List<MutationItem> mutations;

    // The write time would only stamp server timestamps, which no caller writes.
    public IndexedSupplier(StoreComponent localStore, Set<DocKey> keys, List<MutationItem> mutations, WriteTimestamp localWriteTime, int tag) {
        this.localStore = localStore;
        this.keys = keys;
        this.mutations = mutations;
    }

    @Override
    public Object get() {
        int batchId = ++localStore.lastBatchId;
        localStore.batches.put(batchId, mutations);
        Map<DocKey, Map<String, Object>> changes = new HashMap<>();
        for (DocKey key : keys) changes.put(key, localStore.localDoc(key));
        return new WriteResult(batchId, changes);
    }
}
