/*
 * Exercises the Firestore client core behind the plug-in: index configuration and index-manager
 * requests, error delivery on event streams, and pipeline queries against the in-process server.
 * It also covers bundle loading with its progress reports, named queries and target allocation.
 * Plug-in calls answer through a Reply, while core calls return tasks.
 */
package fsclient

import base.*
import channels.EventSinkWrapper
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirestoreServer
import firestore.*
import firestorecore.*
import firestoreplugin.*
import firestoreutil.ExecutePipelineRequest
import internals.QueryTarget
import io.flutter.plugin.common.EventChannel
import local.TargetPurpose
import model.DocKey
import mutation.*
import org.junit.Assert.*
import org.junit.Test
import persistence.PersistenceRunner

class FsClientTest : Robo() {
    private val plugin = FirestorePlugin()
    private fun app(name: String, cache: CacheSettings?) = FirestoreAppRef().apply { appName = name; settings = FirestoreConfig().apply { cacheSettings = cache } }
    private fun code(t: Task<*>) = (done(t).exception as FirestoreError).code
    /**
     * Submits an empty job to the client's async queue and waits for it, so the asserts that
     * follow rely on the index-manager work queued before it having run.
     */
    private fun drain(c: FirestoreClientCore) = c.asyncQueue.executor.submit {}.get()

    @Test fun indexConfigurationAndIndexManager() {
        val app = app("fsc-persistent", PersistentCache())
        val r = Reply()
        plugin.setIndexConfiguration(app, """{"indexes":[{"collectionGroup":"c","fields":[]}]}""", r)
        assertEquals("done", r.next())
        val client = FirestorePlugin.getFirestore(app).clientProvider.client
        assertEquals(1, client.localStore.indexes.length())
        // Malformed JSON answers through the same Reply with INVALID_ARGUMENT rather than
        // throwing.
        plugin.setIndexConfiguration(app, "{", r)
        assertEquals(ErrorCode.INVALID_ARGUMENT, (r.next() as FirestoreError).code)
        for ((req, auto) in listOf(IndexManagerRequest.ENABLE_INDEX_AUTO_CREATION to true, IndexManagerRequest.DISABLE_INDEX_AUTO_CREATION to false)) {
            plugin.persistenceCacheIndexManagerRequest(app, req, r)
            assertEquals("done", r.next()); drain(client)
            assertEquals(auto, client.localStore.autoIndexCreation)
        }
        plugin.persistenceCacheIndexManagerRequest(app, IndexManagerRequest.DELETE_ALL_INDEXES, r)
        assertEquals("done", r.next()); drain(client)
        // Deleting all indexes leaves the local store's index list null, not empty.
        assertNull(client.localStore.indexes)
        val memory = app("fsc-memory", CacheSettings())
        plugin.persistenceCacheIndexManagerRequest(memory, IndexManagerRequest.ENABLE_INDEX_AUTO_CREATION, r)
        assertEquals("done", r.next())
        // A memory cache has no index manager, yet the request still answers done.
        assertNull(FirestorePlugin.getFirestore(memory).indexManager)
    }

    @Test fun streamErrorThenEnd() {
        val calls = mutableListOf<String>()
        val sink = object : EventChannel.EventSink {
            override fun error(code: String, message: String, details: Any?) { calls += "$code $message $details" }
            override fun endOfStream() { calls += "end" }
        }
        // The error goes out with code firebase_firestore, its message and the details map, and
        // the stream is ended after it.
        FirestorePlugin.streamError(EventSinkWrapper(sink), FirestoreError("boom", ErrorCode.UNKNOWN), hashMapOf("k" to 1))
        idle()
        assertEquals(listOf("firebase_firestore boom {k=1}", "end"), calls)
    }

    @Test fun eventsReachDelegateUnlessMuted() {
        val got = mutableListOf<Any?>()
        val err = FirestoreError("e", ErrorCode.UNKNOWN)
        val l = AsyncEventListener({ it.run() }) { v, e -> got += v ?: e }
        l.onEvent(1, null); l.onEvent(null, err)
        l.muted = true; l.onEvent(2, null)
        assertEquals(listOf(1, err), got)
    }

    @Test fun executePipeline() {
        FirestoreServer.INSTANCE.commit(listOf(PatchWrite(DocKey("pipe/a"), mapOf("x" to 1), null, WriteCondition.NONE, null)))
        val client = FirestoreClientCore()
        assertEquals("[pipe/a={x=1}]", done(client.executePipeline(ExecutePipelineRequest("pipe"))).result.toString())
        // With the network off, the same pipeline fails with UNAVAILABLE instead of reading the
        // server.
        client.remoteStore.networkEnabled = false
        assertEquals(ErrorCode.UNAVAILABLE, code(client.executePipeline(ExecutePipelineRequest("pipe"))))
    }

    /**
     * Frames each element as its character length in decimal followed by its text, so for example
     * {} becomes 2{}.
     */
    private fun bundle(vararg elements: String) = elements.joinToString("") { "${it.length}$it" }.byteInputStream()
    /**
     * The metadata declares 2 documents and 300 bytes, and it must come first in a bundle.
     */
    private val meta = """{"metadata":{"id":"b1","createTime":5,"totalDocuments":2,"totalBytes":300}}"""
    private val rest = arrayOf("""{"namedQuery":{"name":"latest","bundledQuery":{"path":"bc","limit":1,"filters":["x>0"],"orderBy":["x"]}}}""",
        """{"document":{"name":"bc/a","fields":{"x":1}}}""", """{"document":{"name":"bc/b","fields":{"x":2}}}""")

    @Test fun bundleAndNamedQuery() {
        val client = FirestoreClientCore()
        val task = client.loadBundle(bundle(meta, *rest))
        done(task.source.task)
        // Document counts go 0, 1, 2 under state 2, then a final report repeats 2 under state 3.
        // The named query does not raise the count.
        assertEquals(listOf(0 to 2, 1 to 2, 2 to 2, 2 to 3), task.reports.map { it.docsLoaded to it.state })
        // Bytes loaded count the framed named query and both documents, length prefixes included,
        // but not the metadata element.
        assertEquals(rest.sumOf { "${it.length}$it".length }.toLong(), task.reports[2].bytesLoaded)
        assertEquals(2 to 300L, task.reports[1].let { it.totalDocs to it.totalBytes })
        assertEquals(mapOf("x" to 2), client.localStore.remoteDocs[DocKey("bc/b")])
        assertNotNull(client.localStore.bundles["b1"])
        val q = done(client.getNamedQuery("latest")).result as QueryDefinition
        // The stored definition keeps the bundled path, limit, filters and order, and the limit
        // type comes back as FIRST.
        assertEquals(listOf("bc", 1, "FIRST", listOf("x>0"), listOf("x")), listOf(q.path, q.limit, q.limitType, q.filters, q.orderBys))
        assertNull(done(client.getNamedQuery("unknown")).result)
        val again = client.loadBundle(bundle(meta, *rest))
        // Reloading a bundle with the same id finishes at once with state 3 and a single report.
        assertEquals(3, done(again.source.task).result.state)
        assertEquals(1, again.reports.size)
    }

    @Test fun badBundlesFail() {
        val client = FirestoreClientCore()
        // A bundle that starts without metadata, or holds an element that is not valid JSON, fails
        // with INVALID_ARGUMENT.
        assertEquals(ErrorCode.INVALID_ARGUMENT, code(client.loadBundle(bundle(*rest)).source.task))
        assertEquals(ErrorCode.INVALID_ARGUMENT, code(client.loadBundle(bundle(meta, "{oops}")).source.task))
    }

    @Test fun allocateTargets() {
        val local = FirestoreClientCore().localStore
        val first = local.allocateTarget(QueryTarget("c"))
        val second = local.allocateTarget(QueryTarget("c"))
        assertEquals(listOf(2, 4), listOf(first.targetId, second.targetId))
        // Two listens on the same query get separate ids, 2 then 4. The newer target takes the
        // persistence runner's current sequence number and is stored in the target cache under its
        // id.
        assertEquals((local.delegate as PersistenceRunner).currentSequenceNumber(), second.sequenceNumber)
        assertEquals(local.targetCache.targets[4], second)
        assertEquals(TargetPurpose.LISTEN, second.purpose)
    }
}
