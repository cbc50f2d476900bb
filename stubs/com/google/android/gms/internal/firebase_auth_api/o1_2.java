// Stand-in for Firebase Auth's OAuth token bundle; the stand-in backend reads only the expiry c (seconds).
package com.google.android.gms.internal.firebase_auth_api;

public class o1_2 {
    public final long c;

    public o1_2(String refreshToken, String accessToken, long expiresAt, String tokenType) {
        c = expiresAt;
    }
}
