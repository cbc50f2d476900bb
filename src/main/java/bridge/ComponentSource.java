package bridge;

// Marker for what a kind-4 holder is built from (the PRF zb_2 is one).
public interface ComponentSource {
}
