// Stand-in for Firebase Auth's request for any other credential.
package com.google.android.gms.internal.firebase_auth_api;

import auth.Credential;

public class p_2 extends h0_2 {
    public p_2(Credential credential) {
        super(credential);
    }
}
