package auth;

import session.User;

// Links a credential to a user; the backend takes it only with that user's current ID token.
public class CredentialRequest {
    public final User user;
    public final Credential credential;

    public CredentialRequest(User user, Credential credential) {
        this.user = user;
        this.credential = credential;
    }
}
