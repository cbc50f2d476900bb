package session;

// When the user last signed in and was created.
public class UserMetadata {
    public final long lastSignInTimestamp, creationTimestamp;

    public UserMetadata(long lastSignIn, long creation) {
        lastSignInTimestamp = lastSignIn;
        creationTimestamp = creation;
    }
}
