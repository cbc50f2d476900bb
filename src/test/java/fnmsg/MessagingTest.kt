/*
 * Checks three messaging pieces. The RPC client re-sends a request when the endpoint's answer asks
 * for it, the messaging service turns each intent into a task, and the event scheduler routes
 * events to registered transport backends.
 */
package fnmsg

import android.content.Intent
import android.os.Bundle
import app.tagged.TaggedHolder
import backendimpl.DecoratingBackend
import base.*
import com.google.android.gms.cloudmessaging.MessagingEndpoint
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessagingService
import common.*
import java.util.logging.*
import messaging.RpcClient
import org.junit.*
import org.junit.Assert.*
import scheduling.EventScheduler

class MessagingTest : Robo() {
    @Test fun rpcResend() {
        val opts = Bundle().apply { putString("k", "v") }
        for (messenger in listOf(true, false)) {
            val end = MessagingEndpoint(messenger)
            val answer = RpcClient(end).request(opts).result
            // An answer flagged google.messenger makes the client send the same options a second
            // time, so the endpoint records two requests instead of one.
            assertEquals(if (messenger) 2 else 1, end.received.size)
            assertEquals("v" to messenger, answer.getString("k") to answer.containsKey("google.messenger"))
        }
        val failed = Tasks.forException(Exception())
        // An already failed task passes through then unchanged.
        assertSame(failed, TaggedHolder(20, RpcClient(MessagingEndpoint(true)), opts).then(failed))
    }

    @Test fun messageIntent() {
        val seen = mutableListOf<String?>()
        val service = object : FirebaseMessagingService() {
            override fun handleIntent(intent: Intent) {
                seen += intent.action
                // check throws IllegalStateException for the bad intent, yet that intent's
                // processIntent task still reports success.
                check(intent.action != "bad")
            }
        }
        val names = listOf("ok", "bad")
        for (n in names) assertTrue(done(service.processIntent(Intent(n))).isSuccessful)
        assertEquals(names, seen)
    }

    @Test fun scheduleEvent() {
        // The scheduler's executor runs each job inline, so every callback has fired before the
        // asserts.
        val scheduler = EventScheduler { it.run() }
        scheduler.backendRegistry["b"] = DecoratingBackend(mapOf("v" to "1"))
        val log = java.io.ByteArrayOutputStream()
        val handler = StreamHandler(log, SimpleFormatter()).also(EventScheduler.LOGGER::addHandler)
        val heard = mutableListOf<Exception?>()
        scheduler.schedule(BackendTarget("b"), TransportEvent("e", mapOf("k" to "x")), heard::add)
        scheduler.schedule(BackendTarget("x"), TransportEvent("e", mapOf()), heard::add)
        scheduler.schedule(BackendTarget("b"), TransportEvent("e", null), heard::add)
        assertEquals(mapOf("k" to "x", "v" to "1"), scheduler.guard.events.values.single().single().metadata)
        // Backend b adds its own v metadata to the event. The unregistered x is refused with
        // IllegalArgumentException, and null metadata with NullPointerException.
        assertEquals(listOf(null, IllegalArgumentException::class, NullPointerException::class), heard.map { it?.let { e -> e::class } })
        // StreamHandler buffers its output, so it must be flushed before the log text is read.
        handler.flush()
        assertTrue("$log".contains("WARNING: Transport backend 'x' is not registered"))
    }
}
