/*
 * Throws an IllegalArgumentException with the given message, so argument never returns normally.
 */
package audio;

public final class Failures {
    public static void argument(String message) {
        throw new IllegalArgumentException(message);
    }
}
