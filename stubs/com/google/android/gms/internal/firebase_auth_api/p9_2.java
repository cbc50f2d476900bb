// Stand-in for Tink's X25519 interface.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface p9_2 {
    // X25519 shared secret of a raw 32-byte private key and a raw 32-byte peer public key.
    byte[] b(byte[] privateKey, byte[] peerPublicKey) throws GeneralSecurityException;
}
