/*
 * Declares the platform-view operations an implementation must handle. Each one names its view by
 * id or through a request record that carries the id.
 */
package channels;

import callbacks.ResizeCallback;

// The platform-views channel's calls from the engine.
public interface ViewsHandler {
    void onTouch(ViewTouch touch);

    void setDirection(int viewId, int direction);

    void clearFocus(int viewId);

    void dispose(int viewId);

    void createPlatformView(ViewRequest request);

    void createForPlatformViewLayer(ViewRequest request);

    void offset(int viewId, double top, double left);

    long createForTexture(ViewRequest request);

    /**
     * Instead of returning a value, this reports completion through the callback, giving the size
     * the view actually took.
     */
    void resize(ViewResize request, ResizeCallback callback);

    void synchronizeToNativeViewHierarchy(boolean enabled);
}
