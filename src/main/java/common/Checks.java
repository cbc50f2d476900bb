/*
 * Throws an IllegalStateException, with no message, whenever the condition is false.
 */
package common;

// State checks.
public final class Checks {
    public static void state(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }
}
