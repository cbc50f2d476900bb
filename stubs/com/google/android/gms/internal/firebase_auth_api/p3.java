// Stand-in for Firebase Auth's p3: a keyset handle, the X25519 factory and the backend API.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public class p3 {
    // The keyset's one key (AndroidKeysetManager sets it).
    public javax.crypto.SecretKey key;

    // NoSuchAlgorithmException when the JCA has no XDH, so the caller falls back.
    public static X25519 F() throws GeneralSecurityException {
        javax.crypto.KeyAgreement.getInstance("XDH");
        return new JcaX25519(0);
    }

    // The stand-in backend refuses an expired token through the listener's error path.
    public void B(OAuthTokens credential, Object a, Object b, Boolean c, Object d, SignInCallback callback, ResponseListener listener) {
        if (credential.expiresAt <= System.currentTimeMillis() / 1000) listener.onError("USER_TOKEN_EXPIRED");
        else callback.onSuccess();
    }
}
