// Stand-in for the media library's tagged handler runnable (tag 23: an AudioTrack was released).
package androidx.lifecycle;

import support.ReleaseListener;

public record f0_2(ReleaseListener listener, int tag) implements Runnable {
    @Override
    public void run() {
        if (tag == 23) listener.onReleased();
    }
}
