package channels;

// A touch the engine forwards to a platform view.
public class ViewTouch {
    public final int viewId;

    public ViewTouch(int viewId) {
        this.viewId = viewId;
    }
}
