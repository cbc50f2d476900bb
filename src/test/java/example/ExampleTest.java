package example;

import firestore.dispatch.ResultReply;
import firestoreplugin.*;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Plays the Flutter engine: sets a document through the Firestore plug-in, gets it back, prints it.
@RunWith(RobolectricTestRunner.class)
public class ExampleTest {
    static class Reply extends CompletableFuture<Object> implements ResultReply {
        public void success(Object r) { complete(r); }
        public void done() { complete("done"); }
        public void error(Throwable e) { completeExceptionally(e); }
    }

    @Test
    public void setThenGet() throws Exception {
        FirestorePlugin plugin = new FirestorePlugin();
        FirestoreAppRef app = new FirestoreAppRef();
        app.appName = "[DEFAULT]";
        DocumentRequest request = new DocumentRequest();
        request.path = "cities/paris";
        request.data = Collections.singletonMap("population", 2100000);
        request.options = new WriteOption();
        Reply set = new Reply(), get = new Reply();
        plugin.documentReferenceSet(app, request, set);
        set.get(5, TimeUnit.SECONDS);
        plugin.documentReferenceGet(app, request, get);
        System.out.println(get.get(5, TimeUnit.SECONDS));
    }
}
