package fsdoc;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirestoreServer;
import firestore.FirestoreError;
import firestore.dispatch.ResultReply;
import firestorecore.FirestoreClientCore;
import firestoreplugin.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;
import model.DocKey;
import mutation.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirestoreDocTest {
    static class Reply extends CompletableFuture<Object> implements ResultReply {
        public void success(Object r) { complete(r); }
        public void done() { complete("done"); }
        public void error(Throwable e) { complete(e); }
    }

    final FirestorePlugin plugin = new FirestorePlugin();
    final FirestoreAppRef app = new FirestoreAppRef();

    static Object call(Consumer<Reply> c) throws Exception {
        Reply r = new Reply();
        c.accept(r);
        return r.get(5, TimeUnit.SECONDS);
    }

    static Map<Object, Object> m(Object... kv) {
        Map<Object, Object> out = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put(kv[i], kv[i + 1]);
        return out;
    }

    static DocumentRequest req(String path, Map<Object, Object> data, Boolean merge, List<Object> fields) {
        DocumentRequest r = new DocumentRequest();
        r.path = path;
        r.data = data;
        r.options = new WriteOption();
        r.options.merge = merge;
        r.options.mergeFields = fields;
        return r;
    }

    static Object server(String path) { return FirestoreServer.INSTANCE.get(new DocKey(path)); }

    Object set(DocumentRequest r) throws Exception { return call(x -> plugin.documentReferenceSet(app, r, x)); }

    @Test
    public void setGetUpdateDelete() throws Exception {
        assertEquals("done", set(req("t/a", m("x", 1, "n", m("p", 1)), null, null)));
        set(req("t/a", m("n", m("q", 2)), true, null));
        set(req("t/a", m("x", 5, "n", m("p", 9)), null, Arrays.asList("n.p")));
        assertEquals(m("x", 1, "n", m("p", 9, "q", 2)), server("t/a"));
        assertEquals(m("path", "t/a", "data", server("t/a")), call(x -> plugin.documentReferenceGet(app, req("t/a", null, null, null), x)));
        assertEquals("done", call(x -> plugin.documentReferenceUpdate(app, req("t/a", m("n.q", 3, "c", 2), null, null), x)));
        assertEquals(m("x", 1, "c", 2, "n", m("p", 9, "q", 3)), server("t/a"));
        set(req("t/a", m("y", 1), false, null));
        assertEquals(m("y", 1), server("t/a"));
        assertEquals("done", call(x -> plugin.documentReferenceDelete(app, req("t/a", null, null, null), x)));
        assertNull(server("t/a"));
    }

    @Test
    public void singleDocumentErrors() throws Exception {
        DocumentRequest noOptions = req("t/b", m("x", 1), null, null);
        noOptions.options = null;
        assertTrue(set(noOptions) instanceof FirestoreError);
        assertTrue(call(x -> plugin.documentReferenceGet(null, req("t/b", null, null, null), x)) instanceof FirestoreError);
        assertTrue(call(x -> plugin.documentReferenceGet(app, req("t", null, null, null), x)) instanceof FirestoreError);
        for (Map<Object, Object> d : Arrays.asList(m(), m(7, 1), m("x", 1)))
            assertTrue(call(x -> plugin.documentReferenceUpdate(app, req("t/b", d, null, null), x)) instanceof FirestoreError);
        assertNull(server("t/b"));
    }

    static WriteOperation op(WriteType t, String path, Map<Object, Object> data, Boolean merge, List<Object> fields) {
        WriteOperation o = new WriteOperation();
        o.type = t;
        o.path = path;
        o.data = data;
        o.option = req(path, data, merge, fields).options;
        return o;
    }

    @Test
    public void writeBatch() throws Exception {
        set(req("b/u", m("k", 1), null, null));
        set(req("b/d", m("k", 1), null, null));
        WriteOperation merge = op(WriteType.SET, "b/m", m("a", 1), true, null);
        assertEquals("done", call(x -> plugin.writeBatchCommit(app, Arrays.asList(merge, op(WriteType.SET, "b/f", m("a", 1, "b", 2), null, Arrays.asList("b")),
                op(WriteType.SET, "b/o", m("a", 1), null, null), op(WriteType.UPDATE, "b/u", m("k.z", 2), null, null),
                op(WriteType.DELETE, "b/d", null, null, null)), x)));
        assertEquals(Arrays.asList(m("a", 1), m("b", 2), m("a", 1), m("k", m("z", 2)), null),
                Arrays.asList(server("b/m"), server("b/f"), server("b/o"), server("b/u"), server("b/d")));
        WriteOperation set = op(WriteType.SET, "b/x", m("a", 1), null, null);
        for (WriteOperation bad : Arrays.asList(op(WriteType.UPDATE, "b/none", m("a", 1), null, null), op(WriteType.UPDATE, "b/u", m(), null, null)))
            assertTrue(call(x -> plugin.writeBatchCommit(app, Arrays.asList(set, bad), x)) instanceof FirestoreError);
        assertNull(server("b/x"));
    }

    @Test
    public void localWriteWaitsForServer() throws Exception {
        FirestoreClientCore c = new FirestoreClientCore();
        List<Object> seen = new ArrayList<>();
        DocKey key = new DocKey("l/a");
        c.syncEngine.callback = ch -> seen.add(Arrays.asList(ch, c.localStore.localDoc(key),
                c.syncEngine.pendingCallbacks.get(c.syncEngine.currentUser).get(c.localStore.lastBatchId).getTask().isComplete()));
        Map<String, Object> data = Collections.singletonMap("a", 1);
        Task<Void> ok = c.write(Collections.singletonList(new PatchWrite(key, data, null, WriteCondition.NONE, null)));
        assertNull(Executors.newSingleThreadExecutor().submit(() -> com.google.android.gms.tasks.Tasks.await(ok)).get());
        assertEquals(Arrays.asList(Collections.singletonMap(key, data), data, false), seen.get(0));
        assertEquals(data, server("l/a"));
        Task<Void> refused = c.write(Collections.singletonList(new PatchWrite(new DocKey("l/none"), data, Collections.emptyList(), WriteCondition.exists(true), null)));
        while (!refused.isComplete()) Thread.sleep(5);
        assertTrue(refused.getException() instanceof FirestoreError);
    }
}
