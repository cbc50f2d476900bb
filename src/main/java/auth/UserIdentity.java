package auth;

import java.util.Objects;

// The user the client writes as; uid null = not signed in.
public class UserIdentity {
    public final String uid;

    public UserIdentity(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserIdentity && Objects.equals(uid, ((UserIdentity) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
