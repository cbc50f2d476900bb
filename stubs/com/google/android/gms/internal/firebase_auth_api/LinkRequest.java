// Stand-in for Firebase Auth's backend request: link a credential to user d of app c.
package com.google.android.gms.internal.firebase_auth_api;

import auth.Credential;
import core.App;
import session.ErrorCallback;
import session.ResultCallback;
import session.User;

public abstract class LinkRequest {
    public App c;
    public User d;
    public ResultCallback e;
    public ErrorCallback f;
    public final Credential credential;

    LinkRequest(Credential credential) {
        this.credential = credential;
    }
}
