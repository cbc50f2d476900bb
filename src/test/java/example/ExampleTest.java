/*
 * Drives the Firestore plug-in's document calls with no Dart side: it writes a map to one path,
 * then reads that path back. Each call answers through a Reply, a future that completes on
 * success, done or error, so the test can block on it.
 */
package example;

import firestore.dispatch.ResultReply;
import firestoreplugin.*;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Plays the Flutter engine: sets a document through the Firestore plug-in, gets it back, prints it.
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    static class Reply extends CompletableFuture<Object> implements ResultReply {
        public void success(Object r) { complete(r); }
        public void done() { complete(null); }
        public void error(Throwable e) { completeExceptionally(e); }
    }

    @Test
    public void setThenGet() throws Exception {
        var plugin = new FirestorePlugin();
        var app = new FirestoreAppRef();
        app.appName = "[DEFAULT]";
        var request = new DocumentRequest();
        request.path = "cities/paris";
        request.data = Map.of("population", 2100000);
        request.options = new WriteOption();
        Reply set = new Reply(), get = new Reply();
        plugin.documentReferenceSet(app, request, set);
        // Blocking on the set before the get is issued keeps the read from racing the write. An
        // error reported to the set comes back here as an ExecutionException.
        set.get();
        plugin.documentReferenceGet(app, request, get);
        System.out.println(get.get());
    }
}
