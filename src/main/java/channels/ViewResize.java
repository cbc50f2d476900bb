package channels;

// The engine's request to resize a platform view.
public class ViewResize {
    public final int viewId;
    public final double width;
    public final double height;

    public ViewResize(int viewId, double width, double height) {
        this.viewId = viewId;
        this.width = width;
        this.height = height;
    }
}
