// Stand-in for Tink's byte wrapper: raw key bytes.
package com.google.android.gms.internal.firebase_auth_api;

public class ki {
    private final byte[] a;

    public ki(byte[] a) {
        this.a = a;
    }

    public byte[] b() {
        return a;
    }
}
