package bridge;

// Marker for what a kind-4 holder is built from (PrfHmac, a PRF, is one).
public interface ComponentSource {
}
