// Stand-in for the Firebase Auth internals' p3: a keyset handle, the X25519 factory and the
// backend API.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public class p3 {
    // crypto area: the keyset handle's one key (q9_2 sets it).
    public javax.crypto.SecretKey a;

    // crypto area: the X25519 implementation; NoSuchAlgorithmException when the JCA has no XDH.
    public static p9_2 F() throws GeneralSecurityException {
        javax.crypto.KeyAgreement.getInstance("XDH");
        return new e9_2(0);
    }

    // auth area: signs in with the OAuth credential and reports to the callback and listener.
    public void B(o1_2 credential, Object a, Object b, Boolean c, Object d, w_2 callback, yb_2 listener) {
        // The stand-in backend refuses an expired token through the listener's error path.
        if (credential.c <= System.currentTimeMillis() / 1000) listener.zza_3("USER_TOKEN_EXPIRED");
        else callback.zza();
    }
}
