// Stand-in for Firebase Auth's request for any other credential.
package com.google.android.gms.internal.firebase_auth_api;

import auth.Credential;

public class CredentialLinkRequest extends LinkRequest {
    public CredentialLinkRequest(Credential credential) {
        super(credential);
    }
}
