// Stand-in for Firebase Auth's backend request: link a credential to a user of an app.
package com.google.android.gms.internal.firebase_auth_api;

import auth.Credential;
import core.App;
import session.ErrorCallback;
import session.ResultCallback;
import session.User;

public abstract class LinkRequest {
    public App app;
    public User user;
    public ResultCallback callback;
    public ErrorCallback errorCallback;
    public final Credential credential;

    LinkRequest(Credential credential) {
        this.credential = credential;
    }
}
