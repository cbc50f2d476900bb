package firestore.dispatch;

// The reply of a call that answers with a result.
public interface ResultReply extends ReplyCallback {
}
