// Stand-in for Firebase Auth's error-code receiver.
package com.google.android.gms.internal.firebase_auth_api;

public interface ErrorListener {
    void onError(String code);
}
