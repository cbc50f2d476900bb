// Stand-in for Firebase Auth's sign-in callback: a failure status, or done.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public interface SignInCallback {
    void onFailure(Status status);

    void onSuccess();
}
