// Stand-in for the Flutter engine's event channel: only the sink the host hands in.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void error(String code, String message, Object details);

        void endOfStream();
    }
}
