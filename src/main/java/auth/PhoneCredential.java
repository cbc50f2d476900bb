package auth;

// A verified phone number credential.
public class PhoneCredential extends Credential {
    public String getProvider() {
        return "phone";
    }
}
