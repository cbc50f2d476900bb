/*
 * Covers media playback helpers: the wake lock manager with and without permission, the renderers
 * built for a player, and the analytics period queue. It also covers background release of audio
 * tracks, track selection and a stream writer that ignores write failures. Work posted to the main
 * handler runs only when idle() is called.
 */
package media

import analytics.AnalyticsCollector
import android.Manifest.permission.WAKE_LOCK
import android.media.*
import android.os.*
import app.tagged.TaggedHolder
import audio.*
import base.*
import collect.ListBuilder
import image.ImageRenderer
import internals.*
import java.io.*
import java.util.concurrent.*
import mediasource.PeriodId
import metadata.MetadataRenderer
import motion.MotionRenderer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import player.*
import render.EventListener
import shared.ContextHolder
import support.ReleaseListener
import text.TextRenderer
import video.VideoRenderer

class MediaJobsTest : Robo() {
    private val main = Handler(Looper.getMainLooper())

    @Test fun wakeLock() {
        shadowOf(ctx).grantPermissions(WAKE_LOCK)
        val h = TaggedHolder(ctx, 0)
        // Both flags true acquires the lock, and turning the second flag to false releases it.
        TaggedHolder.updateWakeLock(h, true, true)
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertEquals(PowerManager.PARTIAL_WAKE_LOCK, ReflectionHelpers.getField<Int>(lock, "mFlags"))
        assertEquals("ExoPlayer:WakeLockManager", shadowOf(lock).tag)
        assertFalse(shadowOf(lock).isReferenceCounted)
        assertTrue(lock.isHeld)
        TaggedHolder.updateWakeLock(h, true, false)
        assertFalse(lock.isHeld)
    }

    @Test fun wakeLockWithoutPermission() {
        TaggedHolder.updateWakeLock(TaggedHolder(ctx, 0), true, true)
        // Without WAKE_LOCK no lock is created, and a single warning is logged instead.
        assertNull(ShadowPowerManager.getLatestWakeLock())
        assertEquals(android.util.Log.WARN, ShadowLog.getLogsForTag("WakeLockManager").single().type)
    }

    @Test fun renderers() {
        // Four distinct listeners, destructured in order for video, audio, text and metadata.
        val (v, a, t, m) = List(4) { object : EventListener {} }
        val h = TaggedHolder(ctx, 25)
        val r = h.createRenderers(main, v, a, t, m)
        // Seven renderers come in a fixed order, with the metadata renderer appearing twice.
        assertEquals(listOf(VideoRenderer::class, AudioRenderer::class, TextRenderer::class, MetadataRenderer::class,
            MetadataRenderer::class, MotionRenderer::class, ImageRenderer::class), r.map { it::class })
        val vb = (r[0] as VideoRenderer).builder()
        // The video renderer takes the holder's secondary slot as its codec factory and is built
        // with a 5000 ms joining time and 50 as its maximum dropped frames.
        assertSame(h.secondary, vb.codecFactory)
        assertEquals(listOf(5000L, 50, main, v), listOf(vb.joiningTimeMs, vb.maxDroppedFrames, vb.eventHandler, vb.eventListener))
        val sb = (r[1] as AudioRenderer).sink().builder()
        // The audio sink is built with an empty processor chain.
        assertEquals(0, sb.processorChain.processors().size)
        assertEquals(ContextHolder(ctx, 6), sb.contextHolder)
        val cp = sb.capabilitiesProvider
        assertEquals(listOf(ctx, sb.contextHolder, BufferSizeProvider.DEFAULT), listOf(cp.context, cp.contextHolder, cp.bufferSizes))
    }

    private val p1 = PeriodId("p1")
    private val p2 = PeriodId("p2")
    /**
     * The player reports timeline and period p2, which become the tracker's timeline and current
     * period.
     */
    private val collector = AnalyticsCollector(PlayerImpl("timeline", "p2"))

    @Test fun periodQueue() {
        PlayerListenerHost(collector, main).onQueueUpdated(ListBuilder().add(p1).add(p2), p2)
        idle()
        with(collector.periodTracker) {
            // With queue [p1, p2] and reading period p2, the playing period is the head of the
            // queue, p1.
            assertEquals(listOf(listOf(p1, p2), p1, p2, p2, "timeline"), listOf(queue, playingPeriod, readingPeriod, currentPeriod, timeline))
        }
    }

    @Test fun periodQueueWithoutReadingPeriod() {
        PlayerListenerHost(collector, main).onQueueUpdated(ListBuilder().add(p1), null)
        // A null reading period fails only when the posted update runs, so the
        // NullPointerException comes out of idle().
        assertThrows(NullPointerException::class.java) { idle() }
    }

    @Suppress("DEPRECATION")
    private fun track() = AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
        AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM)

    @Test fun releaseAudioTracks() {
        val tracks = listOf(track(), track())
        val told = mutableListOf<Thread>()
        val listener = ReleaseListener { told += Thread.currentThread() }
        // Holding the lock keeps the first release from finishing before the second is counted.
        val executor = synchronized(AudioTrackReleaser.releaseLock) {
            tracks.forEach { AudioTrackReleaser.release(it, main, listener) }
            // The executor is read inside the lock because the releaser clears the field once its
            // work is done.
            AudioTrackReleaser.releaseExecutor
        }
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        // After both tracks are released, the executor shuts down and the shared field is null
        // again.
        assertNull(AudioTrackReleaser.releaseExecutor)
        assertTrue(tracks.all { it.state == AudioTrack.STATE_UNINITIALIZED })
        idle()
        // The listener runs once per track, each time on the main looper thread, after idle() runs
        // the posted work.
        assertEquals(List(2) { Looper.getMainLooper().thread }, told)
    }

    @Test fun selectTrack() {
        val state = SessionState(RendererHost())
        val o = TrackOverride()
        SessionHolder(state, main).select("t2", TrackEntry(o, 1))
        idle()
        assertEquals("t2", state.selectedId)
        // The override is stored under renderer index 1, and t2 becomes the selected id.
        assertEquals(mapOf(1 to o), state.renderer.config.overrides.entries)
        // refresh() applied the dirty config.
        assertEquals(mapOf(1 to o), state.renderer.applied)
        assertFalse(state.renderer.dirty)
    }

    private val direct = Executor { it.run() }

    @Test fun streamWriteFailureIgnored() {
        val out = object : ByteArrayOutputStream() { override fun write(b: ByteArray) = if (b.isEmpty()) throw IOException() else super.write(b) }
        // The direct executor runs each write on the calling thread.
        val writer = StreamWriter(out, direct)
        // The empty write throws IOException inside the stream. The writer swallows it, and the
        // next write still goes through.
        writer.write(byteArrayOf())
        writer.write("ok".toByteArray())
        assertEquals("ok", out.toString())
    }
}
