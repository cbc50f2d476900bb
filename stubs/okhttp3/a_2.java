// Stand-in helper kept in okhttp3's namespace by its callers: a null check that throws, and the
// schedule callback type of the transport scheduler, told null on success or the failure.
package okhttp3;

public interface a_2 {
    void onSchedule(Exception error);

    static void g(String message) {
        throw new NullPointerException(message);
    }
}
