package session;

// The caller of a backend request; the request's Task carries the answer.
public interface ResultCallback {
}
