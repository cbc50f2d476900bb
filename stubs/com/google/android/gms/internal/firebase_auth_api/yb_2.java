// Stand-in for Firebase Auth's backend response listener: a response, or an error code.
package com.google.android.gms.internal.firebase_auth_api;

public interface yb_2 {
    void e(e0_2 response);

    void zza_3(String code);
}
