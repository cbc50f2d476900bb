package authresult;

// An ID token with its issue and expiry times (seconds since the epoch).
public class TokenResult extends auth.TokenResult {
    public final long issuedAt, expiration;

    public TokenResult(String token, long issuedAt, long expiration) {
        super(token);
        this.issuedAt = issuedAt;
        this.expiration = expiration;
    }
}
