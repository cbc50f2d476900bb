/*
 * Wraps a Flutter EventChannel sink and passes error and end-of-stream signals to it unchanged. It
 * has no method for sending ordinary events.
 */
package channels;

import io.flutter.plugin.common.EventChannel;

public final class EventSinkWrapper {
    private final EventChannel.EventSink sink;

    public EventSinkWrapper(EventChannel.EventSink sink) {
        this.sink = sink;
    }

    public void error(String code, String message, Object details) {
        sink.error(code, message, details);
    }

    public void endOfStream() {
        sink.endOfStream();
    }
}
