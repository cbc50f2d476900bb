// Stands in for the Flutter engine's first platform-views controller, holding its views by id.
package io.flutter.plugin.platform;

import callbacks.ResizeCallback;
import channels.ViewRequest;
import channels.ViewResize;
import channels.ViewTouch;
import channels.ViewsHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps views only as HostView records in a map; channel calls set fields and build no real
 * Android view.
 */
public class r_2 {
    public final Map<Integer, HostView> views = new HashMap<>();
    public boolean I;
    public final Channel N = new Channel();
    public final q_2.Bridge z = new q_2.Bridge();
    private long lastTexture;

    // True for views drawn through a texture (a virtual display).
    public boolean g(int viewId) {
        HostView v = views.get(viewId);
        return v != null && v.texture != 0;
    }

    public HostView l(int viewId) {
        return views.get(viewId);
    }

    // Detaches the accessibility bridge.
    public void p() {
        z.a = null;
    }

    public class Channel implements ViewsHandler {
        public final Object b = r_2.this;

        public void onTouch(ViewTouch touch) {
            views.get(touch.viewId()).touches++;
        }

        public void setDirection(int viewId, int direction) {
            views.get(viewId).direction = direction;
        }

        public void clearFocus(int viewId) {
            views.get(viewId).focused = false;
        }

        public void dispose(int viewId) {
            views.remove(viewId);
        }

        public void createPlatformView(ViewRequest request) {
            views.put(request.viewId(), new HostView());
        }

        public void createForPlatformViewLayer(ViewRequest request) {
            createPlatformView(request);
        }

        public void offset(int viewId, double top, double left) {
            HostView v = views.get(viewId);
            v.top = top;
            v.left = left;
        }

        /**
         * Texture ids here come from a counter starting at 1, not from the engine's texture
         * registry.
         */
        public long createForTexture(ViewRequest request) {
            createPlatformView(request);
            return views.get(request.viewId()).texture = ++lastTexture;
        }

        public void resize(ViewResize request, ResizeCallback callback) {
            HostView v = views.get(request.viewId());
            v.width = request.width();
            v.height = request.height();
            callback.resized(v.width, v.height);
        }

        public void synchronizeToNativeViewHierarchy(boolean enabled) {
            I = enabled;
        }
    }
}
