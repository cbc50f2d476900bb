// Stand-in for Tink's byte wrapper: raw key bytes.
package com.google.android.gms.internal.firebase_auth_api;

public record KeyBytes(byte[] bytes) {
}
