// Stand-in for Firebase Auth's request runner: sends the request to the backend, completes the source.
package com.google.android.gms.internal.firebase_auth_api;

import app.tagged.TaggedHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public class RequestRunner implements Runnable {
    public TaggedHolder holder;
    public LinkRequest request;
    public TaskCompletionSource<Object> source;

    public void run() {
        try {
            source.setResult(FirebaseAuth.getInstance(request.app).link(request.user, request.credential));
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
