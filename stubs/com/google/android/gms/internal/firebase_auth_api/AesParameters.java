// Stand-in for Tink's AES parameters: key size in bytes and variant.
package com.google.android.gms.internal.firebase_auth_api;

public record AesParameters(int keySizeBytes, Hkdf variant) {
}
