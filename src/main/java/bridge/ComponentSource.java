package bridge;

// Marker for what a kind-4 holder is built from (the PRF PrfHmac is one).
public interface ComponentSource {
}
