/*
 * Tests the plug-in's document set, get, update and delete, and its batched writes, against the
 * in-process server, checking the stored map after each step and how failures come back. A last
 * test drives the client core to watch the sync engine's callback while a local write waits on the
 * server.
 */
package fsdoc;

import static firestoreplugin.WriteType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import base.*;
import com.google.firebase.firestore.FirestoreServer;
import firestore.*;
import firestoreplugin.*;
import java.util.*;
import java.util.function.Consumer;
import model.DocKey;
import mutation.*;
import org.junit.Test;

public class FirestoreDocTest extends Robo {
    FirestorePlugin p = new FirestorePlugin();
    FirestoreAppRef app = new FirestoreAppRef();

    /**
     * Hands a fresh Reply to the plug-in call and returns the first thing it yields: a result,
     * done, or a FirestoreError.
     */
    static Object call(Consumer<Reply> c) throws Exception {
        var r = new Reply();
        c.accept(r);
        return r.next();
    }

    // want: the error's code, or its cause's class for an UNKNOWN error
    static void err(Object o, Object want) {
        var f = (FirestoreError) o;
        assertEquals(want, want instanceof ErrorCode ? f.code : f.getCause().getClass());
    }

    static Map<Object, Object> m(Object... kv) {
        var out = new HashMap<Object, Object>();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) out.put(kv[i], kv[i + 1]);
        return out;
    }

    // opt: merge flag, merge field
    static DocumentRequest req(String path, Map<Object, Object> data, Object... opt) {
        var r = new DocumentRequest();
        r.path = path;
        r.data = data;
        r.options = new WriteOption();
        r.options.merge = opt.length > 0 ? (Boolean) opt[0] : null;
        // A single field path becomes a one-element list, and options that are not given stay
        // null.
        r.options.mergeFields = opt.length > 1 ? asList(opt[1]) : null;
        return r;
    }

    /**
     * Reads the server's stored map directly, bypassing the plug-in; it is null once the document
     * is deleted.
     */
    static Object at(String path) { return FirestoreServer.INSTANCE.get(new DocKey(path)); }

    Object set(DocumentRequest r) throws Exception { return call(x -> p.documentReferenceSet(app, r, x)); }

    @Test
    public void documentJobs() throws Exception {
        var a = req("t/a", null);
        set(req("t/a", m("x", 1, "n", m("p", 1))));
        set(req("t/a", m("n", m("q", 2)), true));
        set(req("t/a", m("x", 5, "n", m("p", 9)), null, "n.p"));
        // Only n.p is merged by the last set. The merge set before it left {x:1, n:{p:1, q:2}}, so
        // x stays 1 and p becomes 9.
        assertEquals(m("x", 1, "n", m("p", 9, "q", 2)), at("t/a"));
        assertEquals(m("path", "t/a", "data", at("t/a")), call(x -> p.documentReferenceGet(app, a, x)));
        // Dotted keys update nested fields, so n.q changes to 3 while c is added at the top level.
        call(x -> p.documentReferenceUpdate(app, req("t/a", m("n.q", 3, "c", 2)), x));
        assertEquals(m("x", 1, "c", 2, "n", m("p", 9, "q", 3)), at("t/a"));
        set(req("t/a", m("y", 1), false));
        // The merge-false set above replaced the whole document.
        assertEquals(m("y", 1), at("t/a"));
        assertEquals("done", call(x -> p.documentReferenceDelete(app, a, x)));
        assertNull(at("t/a"));
    }

    @Test
    public void documentErrors() throws Exception {
        var b = req("t/b", m("x", 1));
        // Without options, the set fails inside the plug-in with a NullPointerException as the
        // error's cause.
        b.options = null;
        err(set(b), NullPointerException.class);
        err(call(x -> p.documentReferenceGet(null, b, x)), NullPointerException.class);
        // A path of one segment is refused with IllegalArgumentException.
        err(call(x -> p.documentReferenceGet(app, req("t", null), x)), IllegalArgumentException.class);
        var want = asList(NoSuchElementException.class, IllegalArgumentException.class, ErrorCode.NOT_FOUND);
        for (int i = 0; i < 3; i++) {
            // Each case is matched in order to the list above: an empty map, a non-string key, and
            // a valid update of a document never written. t/b does not exist, because the set
            // above failed.
            var d = asList(m(), m(7, 1), m("x", 1)).get(i);
            err(call(x -> p.documentReferenceUpdate(app, req("t/b", d), x)), want.get(i));
        }
    }

    static WriteOperation op(WriteType t, DocumentRequest r) {
        var o = new WriteOperation();
        o.type = t;
        o.path = r.path;
        o.data = r.data;
        o.option = r.options;
        return o;
    }

    Object batch(WriteOperation... ops) throws Exception { return call(x -> p.writeBatchCommit(app, asList(ops), x)); }

    @Test
    public void writeBatch() throws Exception {
        set(req("b/u", m("k", 1)));
        set(req("b/d", m("k", 1)));
        // In one batch: a merge set, a set that keeps only field b of a new document, a plain set,
        // a nested update and a delete.
        assertEquals("done", batch(op(SET, req("b/m", m("a", 1), true)), op(SET, req("b/f", m("a", 1, "b", 2), null, "b")),
                op(SET, req("b/o", m("a", 1))), op(UPDATE, req("b/u", m("k.z", 2))), op(DELETE, req("b/d", null))));
        assertEquals(asList(m("a", 1), m("b", 2), m("a", 1), m("k", m("z", 2)), null), asList(at("b/m"), at("b/f"), at("b/o"), at("b/u"), at("b/d")));
        var set = op(SET, req("b/x", m("a", 1)));
        // One failing update makes the whole batch fail, so the set to b/x in it is never stored.
        err(batch(set, op(UPDATE, req("b/none", m("a", 1)))), ErrorCode.NOT_FOUND);
        err(batch(set, op(UPDATE, req("b/u", m()))), NoSuchElementException.class);
        assertNull(at("b/x"));
    }

    @Test
    public void localWriteWaitsForServer() throws Exception {
        var c = new firestorecore.FirestoreClientCore();
        var s = c.syncEngine;
        var seen = new ArrayList<>();
        var key = new DocKey("l/a");
        Map data = m("a", 1);
        // At emit time the change is local and its source waits under batch 1.
        s.callback = ch -> seen.add(asList(ch, c.localStore.localDoc(key), Set.copyOf(s.pendingCallbacks.get(s.currentUser).keySet())));
        var ok = c.write(asList(new PatchWrite(key, data, null, WriteCondition.NONE, null)));
        // The exists(true) precondition fails on l/b, which was never written. Writes finish
        // asynchronously, so the test polls until it completes.
        var refused = c.write(asList(new PatchWrite(new DocKey("l/b"), data, asList(), WriteCondition.exists(true), null)));
        while (!refused.isComplete()) Thread.sleep(5);
        assertEquals(asList(m(key, data), data, Set.of(1)), seen.get(0));
        assertTrue(ok.isSuccessful());
        assertEquals(data, at("l/a"));
        err(refused.getException(), ErrorCode.NOT_FOUND);
    }
}
