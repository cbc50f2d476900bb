// Stand-in for the media library's tagged handler runnable (tag 23: an AudioTrack was released).
package androidx.lifecycle;

import support.ReleaseListener;

public final class f0_2 implements Runnable {
    final ReleaseListener listener;
    final int tag;

    public f0_2(ReleaseListener listener, int tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag == 23) listener.onReleased();
    }
}
