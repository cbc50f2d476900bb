package remote;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirestoreServer;
import firestore.FirestoreError;
import firestorecore.FirestoreClientCore;
import firestorecore.StoreComponent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import model.DocKey;
import mutation.MutationItem;

// The client's link to the server. Runs on the async queue.
public class RemoteStoreCore {
    public boolean networkEnabled = true;
    public DatastoreCore datastore;
    private final FirestoreClientCore client;

    public RemoteStoreCore(FirestoreClientCore client) {
        this.client = client;
    }

    // Commits the pending batches in order and settles each batch's source with the answer.
    public void fillWritePipeline() {
        StoreComponent local = client.localStore, sync = client.syncEngine;
        while (!local.batches.isEmpty()) {
            int batchId = local.batches.firstKey();
            List<MutationItem> batch = local.batches.remove(batchId);
            TaskCompletionSource<Void> source = sync.pendingCallbacks.get(sync.currentUser).remove(batchId);
            try {
                FirestoreServer.INSTANCE.commit(batch);
                for (MutationItem m : batch) local.remoteDocs.put(m.key, FirestoreServer.INSTANCE.get(m.key));
                source.setResult(null);
            } catch (FirestoreError e) {
                // The refused batch is gone, so its documents fall back to the server's version.
                Map<DocKey, Map<String, Object>> changes = new HashMap<>();
                for (MutationItem m : batch) changes.put(m.key, local.localDoc(m.key));
                sync.emitChanges(changes, null);
                source.setException(e);
            }
        }
    }
}
