package support;

// Told, on its handler's thread, that an AudioTrack has been released.
public interface ReleaseListener {
    void onReleased();
}
