/*
 * Each handler passes its app, request and reply to run, which queues a DispatchRunnable with the
 * handler's fixed opcode on a shared thread pool and returns at once; no handler touches its reply
 * directly. getFirestore keeps one FirebaseFirestore per App, made on the first request with that
 * app's settings or a default FirestoreConfig. Stream errors go to the main looper instead of the
 * pool.
 */
package firestoreplugin;

import android.os.Handler;
import android.os.Looper;
import channels.EventSinkWrapper;
import com.google.firebase.firestore.FirebaseFirestore;
import core.App;
import firestore.FirestoreConfig;
import firestore.FirestoreError;
import firestore.dispatch.DispatchRunnable;
import firestore.dispatch.ReplyCallback;
import firestore.dispatch.ResultReply;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The Firestore plug-in's handlers, called by the Flutter engine. They block on tasks, so each
// runs its opcode on the background executor.
public class FirestorePlugin {
    public static final HashMap<String, Object> snapshotHandlers = new HashMap<>();
    /**
     * computeIfAbsent returns the existing entry, so settings sent for an App that already has a
     * database are ignored.
     */
    private static final HashMap<App, FirebaseFirestore> instances = new HashMap<>();
    /**
     * A cached pool adds threads while tasks block and reuses idle ones, so one slow task does not
     * hold up another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Synchronized because handlers run on pool threads and HashMap has no locking of its own;
     * without it, two threads could each build a database for one app.
     */
    public static synchronized FirebaseFirestore getFirestore(FirestoreAppRef app) {
        return instances.computeIfAbsent(App.byName(app.appName), a -> new FirebaseFirestore(app.settings != null ? app.settings : new FirestoreConfig()));
    }

    private static void run(Object target, Object argument, Object callback, int opcode) {
        executor.execute(new DispatchRunnable(target, argument, callback, opcode));
    }

    public void setIndexConfiguration(FirestoreAppRef app, String indexConfiguration, ReplyCallback reply) {
        run(app, indexConfiguration, reply, 1);
    }

    public void persistenceCacheIndexManagerRequest(FirestoreAppRef app, IndexManagerRequest request, ReplyCallback reply) {
        run(app, request, reply, 5);
    }

    // A snapshot stream's error: the Flutter sink is called on the main thread, then the stream ends.
    public static void streamError(EventSinkWrapper sink, FirestoreError error, HashMap<String, Object> details) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(sink, error, details, 8));
    }

    public void documentReferenceGet(FirestoreAppRef app, DocumentRequest request, ResultReply reply) {
        run(request, app, reply, 2);
    }

    public void documentReferenceUpdate(FirestoreAppRef app, DocumentRequest request, ReplyCallback reply) {
        run(app, request, reply, 3);
    }

    public void documentReferenceDelete(FirestoreAppRef app, DocumentRequest request, ReplyCallback reply) {
        run(app, request, reply, 4);
    }

    public void writeBatchCommit(FirestoreAppRef app, List<WriteOperation> writes, ResultReply reply) {
        run(app, writes, reply, 6);
    }

    public void documentReferenceSet(FirestoreAppRef app, DocumentRequest request, ResultReply reply) {
        run(app, request, reply, 7);
    }
}
