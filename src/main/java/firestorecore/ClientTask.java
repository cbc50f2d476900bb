package firestorecore;

import persistence.PersistenceRunner;

// Client work run on the async queue; tag 3 deletes the local store's indexes.
public final class ClientTask implements Runnable {
    private final FirestoreClientCore client;
    private final int tag;

    public ClientTask(FirestoreClientCore client, int tag) {
        this.client = client;
        this.tag = tag;
    }

    @Override
    public void run() {
        StoreComponent local = client.localStore;
        // The local store keeps configured and automatically created indexes together: all go.
        if (tag == 3) ((PersistenceRunner) local.delegate).runTransaction("Delete All Indexes", () -> local.indexes = null);
    }
}
