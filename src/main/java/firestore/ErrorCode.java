package firestore;

// The Firestore error codes this program raises.
public enum ErrorCode {
    UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, UNAVAILABLE
}
