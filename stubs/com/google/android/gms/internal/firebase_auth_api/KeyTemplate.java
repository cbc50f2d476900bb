// Stand-in for Tink's key templates: key algorithm a and size c in bytes.
package com.google.android.gms.internal.firebase_auth_api;

public record KeyTemplate(String a, int c) {
    // The storage keyset: one AES-256 key.
    public static final KeyTemplate b = new KeyTemplate("AES", 32);
}
