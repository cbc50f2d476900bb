// Stand-in for Tink's HKDF (RFC 5869) over a JCA MAC.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hkdf {
    // JCA MAC name, e.g. "HmacSha256".
    public final String macAlgorithm;

    public Hkdf(String mac) {
        macAlgorithm = mac;
    }

    // Extract; a null salt is HashLen zero bytes (JCA rejects an empty key).
    public byte[] extract(byte[] ikm, byte[] salt) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(new SecretKeySpec(salt == null ? new byte[mac.getMacLength()] : salt, macAlgorithm));
        return mac.doFinal(ikm);
    }

    // Expand: T(i) = HMAC(prk, T(i-1) | info | i), cut to length.
    public byte[] expand(int length, byte[] prk, byte[] info) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(macAlgorithm);
        mac.init(new SecretKeySpec(prk, macAlgorithm));
        byte[] out = new byte[length], t = {};
        for (int i = 1, pos = 0; pos < length; i++, pos += t.length) {
            mac.update(t);
            mac.update(info);
            mac.update((byte) i);
            t = mac.doFinal();
            System.arraycopy(t, 0, out, pos, Math.min(t.length, length - pos));
        }
        return out;
    }
}
