// Stand-in for Tink's HPKE constants (RFC 9180).
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.StandardCharsets;

public class HpkeUtil {
    // KEM id DHKEM(X25519, HKDF-SHA256); KDF ids HKDF-SHA256/384/512.
    public static final byte[] KEM_ID = {0, 0x20}, HKDF_SHA256_ID = {0, 1}, HKDF_SHA384_ID = {0, 2}, HKDF_SHA512_ID = {0, 3};
    public static final byte[] KEM = "KEM".getBytes(StandardCharsets.UTF_8), HPKE_V1 = "HPKE-v1".getBytes(StandardCharsets.UTF_8);

    // I2OSP: value as length big-endian bytes.
    public static byte[] intToByteArray(int length, int value) {
        byte[] out = new byte[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 8) out[i] = (byte) value;
        return out;
    }
}
