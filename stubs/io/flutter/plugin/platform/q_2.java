// Stands in for the Flutter engine's second platform-views controller, holding its views by id.
package io.flutter.plugin.platform;

import channels.ViewRequest;
import channels.ViewTouch;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps views only as HostView records in a map; channel calls set fields there and build no real
 * Android view.
 */
public class q_2 {
    public final Map<Integer, HostView> views = new HashMap<>();
    public FlutterJNI e;
    public final Channel H = new Channel();
    public final Bridge y = new Bridge();

    public HostView l(int viewId) {
        return views.get(viewId);
    }

    // Detaches the accessibility bridge.
    public void p() {
        y.a = null;
    }

    public class Channel {
        public void j(ViewTouch touch) {
            views.get(touch.viewId()).touches++;
        }

        public void f(int viewId, int direction) {
            views.get(viewId).direction = direction;
        }

        public void o(int viewId) {
            views.get(viewId).focused = false;
        }

        public void r(int viewId) {
            views.remove(viewId);
        }

        public void e(ViewRequest request) {
            views.put(request.viewId(), new HostView());
        }
    }

    public static class Bridge {
        public io.flutter.view.AccessibilityBridge a;
    }
}
