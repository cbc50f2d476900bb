// Stand-in for Firebase Auth's token response: ID token a, refresh token b.
package com.google.android.gms.internal.firebase_auth_api;

public class o2_2 implements e0_2 {
    public final String a, b;

    public o2_2(String idToken, String refreshToken) {
        a = idToken;
        b = refreshToken;
    }
}
