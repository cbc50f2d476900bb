package firestorecore;

import auth.UserIdentity;
import bundle.BundleMetadata;
import bundle.NamedQuery;
import com.google.android.gms.tasks.TaskCompletionSource;
import firestore.dispatch.DispatchRunnable;
import internals.QueryTarget;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import local.AllocatedTarget;
import local.TargetIdGenerator;
import local.TargetRecord;
import local.TargetStore;
import model.DocKey;
import mutation.MutationItem;
import org.json.JSONArray;
import persistence.PersistenceRunner;
import remote.RemoteStoreCore;

// One class in two roles. Sync engine: delegate is the local store. Local store: delegate is the
// PersistenceRunner, and the fields below it hold the cached state. Documents are maps; null = missing.
public class StoreComponent {
    public final Object delegate;

    // Sync engine: write sources by user and batch id, and the event manager's callback.
    public final HashMap<UserIdentity, Map<Integer, TaskCompletionSource<Void>>> pendingCallbacks = new HashMap<>();
    public UserIdentity currentUser = new UserIdentity(null);
    public RemoteStoreCore remoteStore;
    public Consumer<Map<DocKey, Map<String, Object>>> callback;

    // Local store: documents as the server last had them, and the pending mutation batches.
    public final HashMap<DocKey, Map<String, Object>> remoteDocs = new HashMap<>();
    public final TreeMap<Integer, List<MutationItem>> batches = new TreeMap<>();
    public int lastBatchId;
    public final TargetIdGenerator targetIdGenerator = new TargetIdGenerator();
    public final TargetStore targetCache = new TargetStore();
    public final HashMap<String, BundleMetadata> bundles = new HashMap<>();
    public final HashMap<String, NamedQuery> namedQueries = new HashMap<>();
    public JSONArray indexes;
    public boolean autoIndexCreation;

    public StoreComponent(Object delegate) {
        this.delegate = delegate;
    }

    public void assertCallback(String method) {
        if (callback == null) throw new IllegalStateException("Trying to call " + method + " before setting callback");
    }

    public void emitChanges(Map<DocKey, Map<String, Object>> changes, Object remoteEvent) {
        callback.accept(changes);
    }

    // The local view: the server's document with the pending batches applied in order.
    public Map<String, Object> localDoc(DocKey key) {
        Map<String, Object> doc = remoteDocs.get(key);
        for (List<MutationItem> batch : batches.values())
            for (MutationItem m : batch)
                if (m.key.equals(key) && m.condition.holds(doc)) doc = m.apply(doc);
        return doc;
    }

    // Local store: a new target with the next id, recorded in the target cache (any opcode past 21).
    public TargetRecord allocateTarget(QueryTarget query) {
        AllocatedTarget allocated = new AllocatedTarget();
        ((PersistenceRunner) delegate).runTransaction("Allocate target", new DispatchRunnable(this, allocated, query, -1));
        return allocated.targetData;
    }
}
