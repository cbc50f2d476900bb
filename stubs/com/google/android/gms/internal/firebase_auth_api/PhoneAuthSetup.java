// Stand-in for Firebase Auth's phone-verification setup; the stand-in backend needs none.
package com.google.android.gms.internal.firebase_auth_api;

public class PhoneAuthSetup {
    public static void initialize() {
    }
}
