package session;

// A backend request's caller; its Task carries the answer.
public interface ResultCallback {
}
