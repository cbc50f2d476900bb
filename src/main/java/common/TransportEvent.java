package common;

import java.util.Map;

// One event to send, with the metadata attached to it.
public record TransportEvent(Object payload, Map<String, String> metadata) {
}
