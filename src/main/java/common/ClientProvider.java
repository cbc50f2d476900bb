/*
 * Creates the FirestoreClientCore on first request. Synchronizing the method stops concurrent
 * first calls from building two clients.
 */
package common;

import firestorecore.FirestoreClientCore;

public class ClientProvider {
    public FirestoreClientCore client;

    public synchronized FirestoreClientCore ensureClient() {
        if (client == null) client = new FirestoreClientCore();
        return client;
    }
}
