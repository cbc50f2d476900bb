package audio;

import android.media.AudioTrack;
import android.os.Handler;
import firestore.dispatch.DispatchRunnable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import support.ReleaseListener;

// Releases AudioTracks off the caller's thread on one shared executor, which opcode 12 shuts
// down when the last pending release is done.
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;

    public static void release(AudioTrack track, Handler handler, ReleaseListener listener) {
        synchronized (releaseLock) {
            if (releaseExecutor == null) releaseExecutor = Executors.newSingleThreadExecutor();
            pendingReleases++;
            releaseExecutor.execute(new DispatchRunnable(track, handler, listener, 12));
        }
    }
}
