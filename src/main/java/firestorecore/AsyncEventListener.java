/*
 * Each event, value or error, is handed on as one DispatchRunnable with opcode 17, queued on the
 * given executor rather than delivered on the caller's thread.
 */
package firestorecore;

import firestore.FirestoreError;
import firestore.dispatch.DispatchRunnable;
import java.util.concurrent.Executor;

// Hands each event to the user's listener on its executor, until muted.
public final class AsyncEventListener {
    public interface Listener {
        void onEvent(Object value, FirestoreError error);
    }

    /**
     * Volatile, so a mute set on one thread is seen by the executor's thread without locking.
     */
    public volatile boolean muted;
    public final Listener delegate;
    private final Executor executor;

    public AsyncEventListener(Executor executor, Listener delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    public void onEvent(Object value, FirestoreError error) {
        executor.execute(new DispatchRunnable(this, value, error, 17));
    }
}
