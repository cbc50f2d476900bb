package session;

// A backend request's caller, failure side; its Task carries the error.
public interface ErrorCallback {
}
