// Stand-in for Firebase Auth's OAuth token bundle; the stand-in backend reads only the expiry (seconds).
package com.google.android.gms.internal.firebase_auth_api;

public class OAuthTokens {
    public final long expiresAt;

    public OAuthTokens(String refreshToken, String accessToken, long expiresAt, String tokenType) {
        this.expiresAt = expiresAt;
    }
}
