package session;

// The caller of a backend request, on its failure side; the request's Task carries the error.
public interface ErrorCallback {
}
