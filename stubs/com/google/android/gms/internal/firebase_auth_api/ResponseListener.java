// Stand-in for Firebase Auth's backend response listener: a response, or an error code.
package com.google.android.gms.internal.firebase_auth_api;

public interface ResponseListener {
    void onResponse(BackendResponse response);

    void onError(String code);
}
