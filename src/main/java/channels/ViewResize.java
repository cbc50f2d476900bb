package channels;

// The engine's request to resize a platform view.
public record ViewResize(int viewId, double width, double height) {
}
