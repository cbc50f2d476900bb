package firestorecore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The client's worker: one daemon thread, so the client's state needs no locks.
public class AsyncQueue {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "FirestoreWorker");
        t.setDaemon(true);
        return t;
    });

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
