// Stand-in for Firebase Auth's token response: ID token a, refresh token b.
package com.google.android.gms.internal.firebase_auth_api;

public class TokenResponse implements BackendResponse {
    public final String a, b;

    public TokenResponse(String idToken, String refreshToken) {
        a = idToken;
        b = refreshToken;
    }
}
