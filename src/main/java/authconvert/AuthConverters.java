package authconvert;

import authresult.TokenResult;
import java.util.Map;

// Token results as the map Dart reads; times in milliseconds.
public final class AuthConverters {
    public static Map<String, Object> toTokenResultMap(TokenResult t) {
        return Map.of("token", t.token, "issuedAtTimestamp", t.issuedAt * 1000, "expirationTimestamp", t.expiration * 1000);
    }
}
