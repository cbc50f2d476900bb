package channels;

// A touch the engine forwards to a platform view.
public record ViewTouch(int viewId) {
}
