// Stand-in for Firebase Auth's OAuth token bundle: refresh token, access token, expiry (seconds), type.
package com.google.android.gms.internal.firebase_auth_api;

public class o1_2 {
    public final String a, b, d;
    public final long c;

    public o1_2(String refreshToken, String accessToken, long expiresAt, String tokenType) {
        a = refreshToken;
        b = accessToken;
        c = expiresAt;
        d = tokenType;
    }
}
