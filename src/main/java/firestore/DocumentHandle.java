/*
 * Points at one document and reads or writes it through the Firestore client, creating the client
 * on first use. Reads run on the client's async queue and settle a TaskCompletionSource. Writes
 * are parsed into a single mutation and handed to the client's write method. An update requires
 * the document to exist, while set and delete carry no precondition.
 */
package firestore;

import asyncutil.ArgumentCollector;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreServer;
import firestorecore.FirestoreClientCore;
import java.util.Collections;
import java.util.Map;
import model.DocKey;
import mutation.MutationItem;
import mutation.RemovalMutation;
import mutation.WriteCondition;

public class DocumentHandle {
    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocumentHandle(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    // Source 2 reads the local cache; any other reads the server.
    public Task<DocumentResult> get(int source) {
        FirestoreClientCore client = firestore.clientProvider.ensureClient();
        TaskCompletionSource<DocumentResult> result = new TaskCompletionSource<>();
        client.asyncQueue.enqueue(() -> {
            // This runs on the queue, so the cache or server is read in queue order with other
            // client work.
            Map<String, Object> data = source == 2 ? client.localStore.localDoc(key) : FirestoreServer.INSTANCE.get(key);
            // A document missing from the cache fails with UNAVAILABLE. A server read that returns
            // null still succeeds, giving a result whose data is null, which means the document
            // does not exist.
            if (source == 2 && data == null)
                result.setException(new FirestoreError("Failed to get document from cache.", ErrorCode.UNAVAILABLE));
            else result.setResult(new DocumentResult(key, data));
        });
        return result.getTask();
    }

    public Task<Void> update(FieldRef field, Object value, Object... moreFieldsAndValues) {
        // The field/value pairs are flattened before parsing. For example, update(a, 1, b, 2)
        // becomes [a, 1, b, 2].
        return write(firestore.dataParser.parseUpdateData(ArgumentCollector.collectUpdateArguments(field, value, moreFieldsAndValues)).toMutation(key, WriteCondition.exists(true)));
    }

    public Task<Void> delete() {
        return write(new RemovalMutation(key, WriteCondition.NONE));
    }

    public Task<Void> set(Map<String, Object> data, WriteOptions options) {
        return write(firestore.dataParser.parseSetData(data, options).toMutation(key, WriteCondition.NONE));
    }

    private Task<Void> write(MutationItem mutation) {
        // Each write sends a one-element list, so every call is its own batch.
        return firestore.clientProvider.ensureClient().write(Collections.singletonList(mutation));
    }
}
