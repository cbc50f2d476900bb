// Stand-in for Firebase Auth's email/password request; the stand-in backend has one tenant.
package com.google.android.gms.internal.firebase_auth_api;

import auth.EmailCredential;

public class EmailPasswordRequest extends LinkRequest {
    public EmailPasswordRequest(EmailCredential credential, String tenantId) {
        super(credential);
    }
}
