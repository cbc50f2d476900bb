// Stand-in for Firebase Auth's phone request.
package com.google.android.gms.internal.firebase_auth_api;

import auth.PhoneCredential;

public class PhoneRequest extends LinkRequest {
    public PhoneRequest(PhoneCredential credential, int flags) {
        super(credential);
    }
}
