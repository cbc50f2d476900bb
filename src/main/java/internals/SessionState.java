package internals;

// The selection state: the renderer and the id of the selected track.
public class SessionState {
    public final RendererHost renderer;
    public String selectedId;

    public SessionState(RendererHost renderer) {
        this.renderer = renderer;
    }
}
