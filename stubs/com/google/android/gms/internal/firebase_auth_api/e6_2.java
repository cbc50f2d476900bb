// Stand-in for Tink's AES parameters: key size in bytes and variant.
package com.google.android.gms.internal.firebase_auth_api;

public record e6_2(int a, z4_2 b) {
}
