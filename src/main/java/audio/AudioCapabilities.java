package audio;

// What the audio output can play; only supplied explicitly when there is no context.
public class AudioCapabilities {
}
