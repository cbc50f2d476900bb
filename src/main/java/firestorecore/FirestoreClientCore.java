package firestorecore;

import asyncutil.ExecutorHolder;
import bundle.BundleReader;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirestoreServer;
import firestore.BundleTask;
import firestore.PipelineRequest;
import firestore.dispatch.DispatchRunnable;
import firestoreutil.ExecutePipelineRequest;
import firestoreutil.FirestoreHelpers;
import handles.CallProvider;
import java.io.InputStream;
import java.util.List;
import mutation.MutationItem;
import persistence.PersistenceRunner;
import remote.ChannelCore;
import remote.DatastoreCore;
import remote.RemoteStoreCore;

// The client: its components live on the async queue, which runs all their work in order.
public class FirestoreClientCore {
    public final AsyncQueue asyncQueue = new AsyncQueue();
    public final StoreComponent localStore = new StoreComponent(new PersistenceRunner());
    public final StoreComponent syncEngine = new StoreComponent(localStore);
    public final RemoteStoreCore remoteStore = new RemoteStoreCore(this);

    public FirestoreClientCore() {
        syncEngine.remoteStore = remoteStore;
        // The channel is in process, to the server stand-in; calls and their events run on the queue.
        ExecutorHolder queue = new ExecutorHolder(asyncQueue.executor);
        remoteStore.datastore = new DatastoreCore(new ChannelCore(new CallProvider(Tasks.forResult(FirestoreServer.INSTANCE), queue), queue));
        // No query listens on this client, so the event manager's place only logs what changed.
        syncEngine.callback = changes -> FirestoreHelpers.log(1, "SyncEngine", "Changed documents: %s", changes.keySet());
    }

    public void verifyNotTerminated() {
        if (asyncQueue.executor.isShutdown()) throw new IllegalStateException("The client has already been terminated");
    }

    public void setIndexAutoCreationEnabled(boolean enabled) {
        asyncQueue.enqueue(() -> localStore.autoIndexCreation = enabled);
    }

    // Every document write: opcode 19 stores it locally, the remote store completes the task.
    public Task<Void> write(List<MutationItem> mutations) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        asyncQueue.enqueue(new DispatchRunnable(this, mutations, source, 19));
        return source.getTask();
    }

    // The pipeline's documents, streamed by the server (opcode 18).
    public Task executePipeline(ExecutePipelineRequest request) {
        PipelineRequest pipeline = new PipelineRequest();
        asyncQueue.enqueue(new DispatchRunnable(this, request, pipeline, 18));
        return pipeline.resultSource.getTask();
    }

    // The named query's definition, or null (opcode 20).
    public Task getNamedQuery(String name) {
        TaskCompletionSource source = new TaskCompletionSource();
        asyncQueue.enqueue(new DispatchRunnable(this, name, source, 20));
        return source.getTask();
    }

    public BundleTask loadBundle(InputStream bundle) {
        BundleTask task = new BundleTask();
        asyncQueue.enqueue(new DispatchRunnable(this, new BundleReader(bundle), task, 21));
        return task;
    }
}
