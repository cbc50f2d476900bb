// Stand-in for Firebase Auth's email-link request.
package com.google.android.gms.internal.firebase_auth_api;

import auth.EmailCredential;

public class EmailLinkRequest extends LinkRequest {
    public EmailLinkRequest(EmailCredential credential) {
        super(credential);
    }
}
