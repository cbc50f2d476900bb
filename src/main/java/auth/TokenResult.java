package auth;

// An ID token.
public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
