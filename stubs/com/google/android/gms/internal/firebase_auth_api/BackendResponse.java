// Stand-in for Firebase Auth's backend response type.
package com.google.android.gms.internal.firebase_auth_api;

public interface BackendResponse {
}
