package backends;

// A backend that events can be scheduled on.
public interface TransportBackend {
}
