package auth;

// A sign-in credential; the backend links it to a user under its provider id.
public abstract class Credential {
    public abstract String getProvider();
}
