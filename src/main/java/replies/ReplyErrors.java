package replies;

import firestore.ErrorCode;
import firestore.FirestoreError;
import firestore.dispatch.ReplyCallback;
import firestore.dispatch.ResultReply;
import java.util.concurrent.ExecutionException;

// Sends a failure to Dart as a FirestoreError, whose code and message Dart shows.
public class ReplyErrors {
    public static void reportError(ReplyCallback reply, Exception e) {
        // Tasks.await wraps the task's own failure.
        Exception cause = e instanceof ExecutionException ? (Exception) e.getCause() : e;
        reply.error(cause instanceof FirestoreError ? cause : new FirestoreError(String.valueOf(cause.getMessage()), ErrorCode.UNKNOWN, cause));
    }

    public static void reportResultError(ResultReply reply, Exception e) {
        reportError(reply, e);
    }
}
