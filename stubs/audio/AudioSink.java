// Stand-in for the audio output device's sink: keeps the builder it is made from.
package audio;

public record AudioSink(AudioSinkBuilder builder) {
}
