package audio;

import support.ReleaseListener;

// Tells the listener on its handler's thread that an AudioTrack was released (tag 23).
public record ReleaseNotifier(ReleaseListener listener, int tag) implements Runnable {
    @Override
    public void run() {
        if (tag == 23) listener.onReleased();
    }
}
