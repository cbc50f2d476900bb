// Stand-in for Firebase Auth's token response.
package com.google.android.gms.internal.firebase_auth_api;

public class TokenResponse implements BackendResponse {
    public final String idToken, refreshToken;

    public TokenResponse(String idToken, String refreshToken) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }
}
