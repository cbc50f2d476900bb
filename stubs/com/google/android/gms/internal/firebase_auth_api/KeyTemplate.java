// Stand-in for Tink's key templates: key algorithm and size in bytes.
package com.google.android.gms.internal.firebase_auth_api;

public record KeyTemplate(String algorithm, int keySize) {
    // The storage keyset: one AES-256 key.
    public static final KeyTemplate AES256 = new KeyTemplate("AES", 32);
}
