// Stand-in for Tink's X25519 interface: the shared secret of raw 32-byte keys.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface X25519 {
    byte[] computeSharedSecret(byte[] privateKey, byte[] peerPublicKey) throws GeneralSecurityException;
}
