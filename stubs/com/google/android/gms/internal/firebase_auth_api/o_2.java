// Stand-in for Firebase Auth's phone request.
package com.google.android.gms.internal.firebase_auth_api;

import auth.PhoneCredential;

public class o_2 extends h0_2 {
    public o_2(PhoneCredential credential, int flags) {
        super(credential);
    }
}
