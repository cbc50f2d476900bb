// Stands in for the Flutter engine's platform-views accessibility delegate.
package io.flutter.plugin.platform;

import views.EmbeddedView;

public interface PlatformViewsAccessibilityDelegate {
    boolean g(int viewId);

    void c(io.flutter.view.AccessibilityBridge bridge);

    void p();

    EmbeddedView l(int viewId);

    boolean s();
}
