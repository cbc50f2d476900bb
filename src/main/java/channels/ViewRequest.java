package channels;

// The engine's request to create a platform view.
public class ViewRequest {
    public final int viewId;

    public ViewRequest(int viewId) {
        this.viewId = viewId;
    }
}
