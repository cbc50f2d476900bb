// Stand-in for Firebase Messaging's service: handles each delivered intent off the main thread.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import firestore.dispatch.DispatchRunnable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    // The app's service overrides this.
    public void handleIntent(Intent intent) {
    }

    // An intent arrives: the task completes once it has been handled, even if handling throws.
    public Task<Void> processIntent(Intent intent) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(new DispatchRunnable(this, intent, source, 13));
        return source.getTask();
    }
}
