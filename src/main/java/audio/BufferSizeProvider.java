package audio;

// Sizes AudioTrack buffers; DEFAULT is the sizing used when none is given.
public class BufferSizeProvider {
    public static final BufferSizeProvider DEFAULT = new BufferSizeProvider();

    private BufferSizeProvider() {
    }
}
