// Stands in for the Flutter engine's platform-views accessibility delegate.
package io.flutter.plugin.platform;

import views.EmbeddedView;

public interface k_2 {
    boolean g(int viewId);

    void c(io.flutter.view.k_2 bridge);

    void p();

    EmbeddedView l(int viewId);

    boolean s();
}
