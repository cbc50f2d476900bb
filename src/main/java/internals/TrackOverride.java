package internals;

// A track choice that replaces the default selection for one renderer index.
public final class TrackOverride {
}
