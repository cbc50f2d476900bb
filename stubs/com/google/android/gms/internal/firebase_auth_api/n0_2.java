// Stand-in for Firebase Auth's phone-verification setup; the stand-in backend needs none.
package com.google.android.gms.internal.firebase_auth_api;

public class n0_2 {
    public static void a() {
    }
}
