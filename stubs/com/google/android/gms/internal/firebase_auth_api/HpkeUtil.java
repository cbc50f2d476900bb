// Stand-in for Tink's HPKE constants (RFC 9180).
package com.google.android.gms.internal.firebase_auth_api;

public class HpkeUtil {
    // KEM id DHKEM(X25519, HKDF-SHA256); KDF ids HKDF-SHA256/384/512.
    public static final byte[] b = {0, 0x20}, f = {0, 1}, g = {0, 2}, h = {0, 3};
    public static final byte[] m = "KEM".getBytes(TextEncoding.a), o = "HPKE-v1".getBytes(TextEncoding.a);

    // I2OSP: value as length big-endian bytes.
    public static byte[] b(int length, int value) {
        byte[] out = new byte[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 8) out[i] = (byte) value;
        return out;
    }
}
