package channels;

// The engine's request to create a platform view.
public record ViewRequest(int viewId) {
}
