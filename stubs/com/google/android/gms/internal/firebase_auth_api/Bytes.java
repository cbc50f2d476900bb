// Stand-in for Tink's byte helpers: concatenation.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.ByteArrayOutputStream;

/**
 * Unlike Tink's concat, this stub never throws GeneralSecurityException when the total length is
 * too large.
 */
public class Bytes {
    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }
}
