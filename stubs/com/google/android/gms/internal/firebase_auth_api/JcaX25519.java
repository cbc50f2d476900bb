// Stand-in for Tink's X25519: the JCA's XDH on raw keys wrapped as PKCS#8 / X.509 (RFC 8410).
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.KeyAgreement;

public class JcaX25519 implements X25519 {
    private static final byte[] PRIVATE = {0x30, 0x2e, 0x02, 0x01, 0x00, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x04, 0x22, 0x04, 0x20};
    private static final byte[] PUBLIC = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};

    // Callers pass a tag (7 for the fallback); there is one implementation.
    public JcaX25519(int tag) {
    }

    @Override
    public byte[] computeSharedSecret(byte[] privateKey, byte[] peerPublicKey) throws GeneralSecurityException {
        KeyFactory kf = KeyFactory.getInstance("XDH");
        KeyAgreement ka = KeyAgreement.getInstance("XDH");
        ka.init(kf.generatePrivate(new PKCS8EncodedKeySpec(Bytes.concat(PRIVATE, privateKey))));
        ka.doPhase(kf.generatePublic(new X509EncodedKeySpec(Bytes.concat(PUBLIC, peerPublicKey))), true);
        return ka.generateSecret();
    }
}
