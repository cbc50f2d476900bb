/*
 * Both checks throw at once and otherwise return the argument, so they can wrap an assignment;
 * notEmpty rejects null and empty alike.
 */
package shared;

// Argument checks.
public final class Require {
    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String notEmpty(String value) {
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }
}
