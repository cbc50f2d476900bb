package firestore.dispatch;

// One reply back to Dart: a value, no value, or an error. The Flutter host hands it in.
public interface ReplyCallback {
    void success(Object result);

    void done();

    void error(Throwable error);
}
