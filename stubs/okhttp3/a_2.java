// Stand-in helper kept in okhttp3's namespace by its callers: a null check that throws, and the
// schedule callback type of the transport scheduler.
package okhttp3;

public class a_2 {
    public static void g(String message) {
        throw new NullPointerException(message);
    }
}
