// Stand-in for Firebase Auth's request runner: sends request b to the backend, completes c.
package com.google.android.gms.internal.firebase_auth_api;

import app.tagged.TaggedHolder;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public class RequestRunner implements Runnable {
    public TaggedHolder a;
    public LinkRequest b;
    public TaskCompletionSource<Object> c;

    public void run() {
        try {
            c.setResult(FirebaseAuth.getInstance(b.c).link(b.d, b.credential));
        } catch (Exception e) {
            c.setException(e);
        }
    }
}
