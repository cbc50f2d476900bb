// Stand-in for Firebase Auth's email-link request.
package com.google.android.gms.internal.firebase_auth_api;

import auth.EmailCredential;

public class j_2 extends h0_2 {
    public j_2(EmailCredential credential) {
        super(credential);
    }
}
