package text;

// Raises a failure with the given message.
public final class Faults {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
