package auth;

// An email credential: password sign-in, or an email link when signInLink is set.
public class EmailCredential extends Credential {
    public final String signInLink;

    public EmailCredential(String signInLink) {
        this.signInLink = signInLink;
    }

    public String getProvider() {
        return "password";
    }
}
