// Stands in for a platform view the Flutter engine hosts: it keeps what the channel's calls set.
package io.flutter.plugin.platform;

import views.EmbeddedView;

public class HostView implements EmbeddedView {
    public int touches;
    public int direction;
    public boolean focused = true;
    public double top, left, width, height;
    public long texture;
}
