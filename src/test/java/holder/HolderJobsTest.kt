/*
 * Runs the many roles TaggedHolder takes, depending on how it is built. It serves as a
 * permission-check cache, a version-check cache, a map snapshot, a toString helper, a flow
 * operator that drops repeats and a router for platform views.
 */
package holder

import android.content.pm.PackageInfo
import android.util.*
import app.tagged.TaggedHolder
import base.*
import channels.*
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.internal.firebase_auth_api.za_2
import flow.Collector
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.q_2
import io.flutter.plugin.platform.r_2
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import resume.Resumable
import suspension.SuspendState
import transform.ValueMapper
import unit.Done

/**
 * An empty class whose simple name heads the toString output.
 */
class Owner

class HolderJobsTest : Robo() {
    @Test
    fun permissionCaches() {
        val h = TaggedHolder.getInstance()
        assertSame(h, TaggedHolder.getInstance())
        val app = shadowOf(ctx)
        app.grantPermissions("android.permission.WAKE_LOCK")
        app.denyPermissions("android.permission.ACCESS_NETWORK_STATE")
        // Sets the debug level for this tag under Robolectric's log shadow before the permission
        // checks run.
        ShadowLog.setLoggable("FirebaseInstanceId", Log.DEBUG)
        assertTrue(h.hasWakeLockPermission(ctx))
        assertFalse(h.hasNetworkStatePermission(ctx))
        assertTrue(ShadowLog.getLogsForTag("FirebaseInstanceId").single().msg
            .startsWith("Missing Permission: android.permission.ACCESS_NETWORK_STATE"))
        app.denyPermissions("android.permission.WAKE_LOCK")
        assertTrue(h.hasWakeLockPermission(ctx)) // cached, not checked again
        h.clear()
        // clear() empties both cached slots, so the revoked WAKE_LOCK is checked afresh.
        assertNull(h.primary ?: h.secondary)
        assertFalse(h.hasWakeLockPermission(ctx))
    }

    @Test
    fun availabilityCache() {
        val h = TaggedHolder(28)
        val cache = h.primary as SparseIntArray
        cache.put(20, 0)
        // Play services is not installed, so 0 can only come from the cached higher key.
        assertEquals(0, h.resolveCachedIndex(ctx, GmsClient(15)))
        // The answer is also stored under the key asked for.
        assertEquals(0, cache.get(15, -1))
        // The cached lower key 20 does not answer for 25, and without Play services 25 resolves to
        // 1.
        assertEquals(1, h.resolveCachedIndex(ctx, GmsClient(25)))
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = 30
        })
        assertEquals(1, h.resolveCachedIndex(ctx, GmsClient(25))) // cached
        // Once the package is installed at version 30, a key of 30 resolves to 0, and 40, above
        // it, resolves to 2.
        assertEquals(0, h.resolveCachedIndex(ctx, GmsClient(30)))
        assertEquals(2, h.resolveCachedIndex(ctx, GmsClient(40)))
    }

    @Test
    fun mapSnapshot() {
        val h = TaggedHolder(18)
        @Suppress("UNCHECKED_CAST") val src = h.primary as HashMap<Any?, Any?>
        src["a"] = 1
        val snap = h.getUnmodifiableMap()
        // The snapshot is copied on the first call, so b added later is not in it, and later calls
        // return that same object.
        src["b"] = 2
        assertEquals(mapOf("a" to 1), snap)
        assertSame(snap, h.getUnmodifiableMap())
        @Suppress("UNCHECKED_CAST")
        assertThrows(UnsupportedOperationException::class.java) { (snap as MutableMap<Any?, Any?>)["c"] = 3 }
    }

    @Test
    fun toStringHelper() {
        val h = TaggedHolder(Owner())
        // The value comes first and the name second, and each pair prints as name=value in call
        // order.
        h.appendParam(5, "size")
        h.appendParam("x", "name")
        assertEquals("Owner{size=5, name=x}", h.toString())
        // Built from a number instead of an owner, the holder prints the default class@hash form.
        assertTrue(TaggedHolder(18).toString().startsWith("app.tagged.TaggedHolder@"))
    }

    @Test
    fun flowOperator() {
        val seen = ArrayList<Any?>()
        val cont = object : Resumable {}
        // Identity mapping with consecutive duplicates dropped, so 1, 1, 2, 1 reaches the
        // collector as 1, 2, 1.
        val h = TaggedHolder(0, za_2(listOf(1, 1, 2, 1)), ValueMapper { it })
        assertSame(Done.INSTANCE, h.collect(Collector { v, _ -> seen.add(v); Done.INSTANCE }, cont))
        assertEquals(listOf(1, 2, 1), seen)
        val s = TaggedHolder(0, za_2(listOf(1, 2)), ValueMapper { it })
        // A collector that suspends makes collect return COROUTINE_SUSPENDED instead of Done.
        assertSame(SuspendState.COROUTINE_SUSPENDED, s.collect(Collector { _, _ -> SuspendState.COROUTINE_SUSPENDED }, cont))
    }

    @Test
    fun viewsRouter() {
        val r = r_2()
        val q = q_2()
        val h = TaggedHolder(0, r, q)
        // View 1, a plain platform view, goes to q. Views 2 and 3, the layer and texture kinds, go
        // to r, as the disposal check shows.
        h.createPlatformView(ViewRequest(1))
        h.createForPlatformViewLayer(ViewRequest(2))
        assertEquals(1L, h.createForTexture(ViewRequest(3)))
        var resized = 0
        for (id in 1..2) {
            h.onTouch(ViewTouch(id))
            h.setDirection(id, 1)
            h.clearFocus(id)
            h.offset(id, 5.0, 6.0)
            // Each call is made for both views, but only view 2's resize invokes the callback.
            h.resize(ViewResize(id, 7.0, 8.0)) { _, _ -> resized++ }
        }
        val qv = q.l(1)
        val rv = r.l(2)
        assertEquals(listOf(1, 1, false, 0.0, 0.0), listOf(qv.touches, qv.direction, qv.focused, qv.left, qv.width))
        // View 1 took the touch and the direction but not the offset or the resize. View 2 took
        // the offset's second coordinate as left and the resize's width.
        assertEquals(listOf(1, 1, false, 6.0, 7.0), listOf(rv.touches, rv.direction, rv.focused, rv.left, rv.width))
        assertEquals(1, resized)
        assertSame(qv, h.l(1))
        assertSame(rv, h.l(2))
        assertEquals(listOf(false, false, true), (1..3).map { h.g(it) })
        h.dispose(1)
        h.dispose(2)
        // Disposing 1 and 2 leaves only texture view 3, in r.
        assertEquals(setOf<Int>() to setOf(3), q.views.keys to r.views.keys)
        val bridge = io.flutter.view.AccessibilityBridge()
        h.c(bridge)
        assertSame(bridge, r.z.a)
        assertSame(bridge, q.y.a)
        h.p()
        assertNull(r.z.a ?: q.y.a)
        h.synchronizeToNativeViewHierarchy(true)
        assertTrue(r.I)
        assertFalse(h.s())
        q.e = FlutterJNI().apply { surfaceControl = true }
        assertTrue(h.s())
    }
}
