/*
 * Lists the error categories a FirestoreError carries. A cache miss on a read uses UNAVAILABLE.
 */
package firestore;

public enum ErrorCode {
    UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, UNAVAILABLE
}
