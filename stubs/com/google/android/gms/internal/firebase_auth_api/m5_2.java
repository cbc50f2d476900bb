// Stand-in for Tink's key templates: key algorithm a and size c in bytes.
package com.google.android.gms.internal.firebase_auth_api;

public record m5_2(String a, int c) {
    // The storage keyset: one AES-256 key.
    public static final m5_2 b = new m5_2("AES", 32);
}
