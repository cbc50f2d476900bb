// Stands in for the Flutter engine's JNI bridge: only the surface-control setting is read.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean surfaceControl;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControl;
    }
}
