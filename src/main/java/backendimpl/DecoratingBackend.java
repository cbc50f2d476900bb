package backendimpl;

import backends.TransportBackend;
import common.TransportEvent;
import java.util.HashMap;
import java.util.Map;

// A backend that adds its own metadata to each event before it is stored.
public class DecoratingBackend implements TransportBackend {
    private final Map<String, String> metadata;

    public DecoratingBackend(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public TransportEvent decorate(TransportEvent event) {
        Map<String, String> merged = new HashMap<>(event.metadata);
        merged.putAll(metadata);
        return new TransportEvent(event.payload, merged);
    }
}
