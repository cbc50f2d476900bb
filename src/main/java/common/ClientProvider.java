package common;

import firestorecore.FirestoreClientCore;

// Builds the database's client on first use.
public class ClientProvider {
    public FirestoreClientCore client;

    public synchronized FirestoreClientCore ensureClient() {
        if (client == null) client = new FirestoreClientCore();
        return client;
    }
}
