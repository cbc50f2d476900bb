package backendimpl;

import backends.TransportBackend;
import common.TransportEvent;
import java.util.HashMap;
import java.util.Map;

// A backend that adds its own metadata to each event before it is stored.
public record DecoratingBackend(Map<String, String> metadata) implements TransportBackend {
    public TransportEvent decorate(TransportEvent event) {
        Map<String, String> merged = new HashMap<>(event.metadata());
        merged.putAll(metadata);
        return new TransportEvent(event.payload(), merged);
    }
}
