/*
 * Tests the callable-functions client against a local mock HTTP server. It checks how replies and
 * failures become results or FunctionsError codes, how a task-producing call is wrapped, and how
 * the plug-in turns an argument map into a call. Emulator settings send every call to the mock
 * server.
 */
package fnmsg

import base.*
import callables.CallableRef
import calls.TaskCall
import com.google.android.gms.tasks.*
import core.App
import functions.*
import functionsplugin.FunctionsPlugin
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.*
import network.HostAndPort
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import support.CallableOptions

class FunctionsTest : Robo() {
    private val server = MockWebServer()

    @After fun stop() = server.shutdown()

    private fun resp(code: Int, body: String) = MockResponse().setResponseCode(code).setBody(body)
    /**
     * The one-second header delay outlasts the 100 ms timeout the failure cases use, so the call
     * ends by deadline.
     */
    private fun slow() = resp(200, "{}").setHeadersDelay(1, SECONDS)

    private fun call(r: MockResponse?, ms: Long = 5000): Task<CallResult> {
        r?.let(server::enqueue)
        val fn = FunctionsClient(App.byName("p"), "r").apply { emulatorSettings = HostAndPort(server.hostName, server.port) }
        val o = CallOptions(CallableOptions(false)).apply { timeout = ms; timeUnit = MILLISECONDS }
        return done(CallableRef(fn, "f", o).call(listOf(1)))
    }

    private fun err(t: Task<*>) = (t.exception as FunctionsError).let { "${it.code}:${it.message}" }

    @Test fun callback() {
        assertEquals(mapOf("x" to 1), call(resp(200, """{"data":{"x":1}}""")).result.data)
        // The argument list goes out wrapped in a data field, and the path is app name, region and
        // function name in that order.
        server.takeRequest().let { assertEquals("/p/r/f" to """{"data":[1]}""", it.path to it.body.readUtf8()) }
        assertEquals(5, call(resp(200, """{"result":5}""")).result.data)
        val e = call(resp(404, """{"error":{"status":"NOT_FOUND","message":"m","details":{"a":1}}}"""))
        assertEquals("NOT_FOUND:m" to mapOf("a" to 1), err(e) to (e.exception as FunctionsError).details)
        // In order: an unknown status falls back to INTERNAL, and a 503 with a non-JSON body gives
        // UNAVAILABLE. A 200 whose body is not a JSON object, or has no data field, gives INTERNAL
        // with its own message. The delayed headers give DEADLINE_EXCEEDED.
        assertEquals(listOf("INTERNAL:INTERNAL", "UNAVAILABLE:UNAVAILABLE", "INTERNAL:Response is not valid JSON object.",
            "INTERNAL:Response is missing data field.", "DEADLINE_EXCEEDED:DEADLINE_EXCEEDED"),
            listOf(resp(400, """{"error":{"status":"BOGUS"}}"""), resp(503, "x"), resp(200, "x"), resp(200, "{}"), slow())
                .map { err(call(it, 100)) })
        server.shutdown()
        // With the server shut down and nothing enqueued, the failed connection also comes back as
        // INTERNAL.
        assertEquals("INTERNAL:INTERNAL", err(call(null)))
    }

    @Test fun callTask() {
        fun run(c: TaskCall) = TaskCall.callTask({ it.run() }, c)
        assertEquals(7, run { Tasks.forResult(7) }.result)
        val boom = Exception()
        assertSame(boom, run { throw boom }.exception)
        // A returned task's result and a thrown Exception pass through as they are, while a thrown
        // Error is reported as an IllegalStateException.
        assertTrue(run { throw Error() }.exception is IllegalStateException)
    }

    /**
     * Pairs given in extra override these defaults, because the map on the right of + wins on a
     * shared key. The timeout is a fraction, 500.7.
     */
    private fun plugin(vararg extra: Pair<String, Any?>) = done(FunctionsPlugin().call(mapOf("appName" to "p",
        "region" to "r", "limitedUseAppCheckToken" to true, "origin" to "http://${server.hostName}:${server.port}",
        "timeout" to 500.7, "parameters" to 1) + extra))

    @Test fun pluginCall() {
        val f = "functionName" to "f"
        server.enqueue(resp(200, """{"data":"n"}"""))
        // When functionName is given, functionUri is ignored, even one that is not a URL.
        assertEquals("n", plugin(f, "functionUri" to "nope").result)
        assertEquals("/p/r/f", server.takeRequest().path)
        server.enqueue(resp(200, """{"data":"u"}"""))
        assertEquals("u", plugin("functionUri" to server.url("/u").toString()).result)
        assertEquals("/u", server.takeRequest().path)
        // No name and no URI fails with IllegalArgumentException. A null App Check flag fails with
        // NullPointerException, and a URI alone that is not a URL fails with
        // MalformedURLException.
        assertEquals(listOf("IllegalArgumentException", "NullPointerException", "MalformedURLException"),
            listOf(plugin(), plugin(f, "limitedUseAppCheckToken" to null), plugin("functionUri" to "nope"))
                .map { it.exception!!.javaClass.simpleName })
        server.enqueue(resp(500, "x"))
        server.enqueue(slow())
        // Unlike the argument errors above, a failed call is wrapped in an ExecutionException
        // whose cause carries the FunctionsError code.
        assertEquals(listOf(ErrorCode.INTERNAL, ErrorCode.DEADLINE_EXCEEDED), listOf(500.7, 100).map {
            ((plugin(f, "timeout" to it).exception as ExecutionException).cause as FunctionsError).code
        })
    }
}
