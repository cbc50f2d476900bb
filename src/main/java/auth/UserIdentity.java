package auth;

// The user the client writes as; uid null = not signed in.
public class UserIdentity {
    public final String uid;

    public UserIdentity(String uid) {
        this.uid = uid;
    }
}
