/*
 * A checked exception carrying an ErrorCode along with its message. The two-argument form has no
 * cause.
 */
package firestore;

public class FirestoreError extends Exception {
    public final ErrorCode code;

    public FirestoreError(String message, ErrorCode code, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    public FirestoreError(String message, ErrorCode code) {
        this(message, code, null);
    }
}
