package internals;

// A chosen track: its override (null for none) and the renderer index it applies to.
public record TrackEntry(TrackOverride override, int index) {
}
