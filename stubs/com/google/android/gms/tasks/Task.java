// Stand-in for Google Play services' Tasks API: a small thread-safe task that completes once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    // Reading the result of a failed or pending task throws.
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failed task's exception comes back wrapped in a plain RuntimeException here, where
        // Play services throws RuntimeExecutionException; this stub also has no cancelled state.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    synchronized void await() throws InterruptedException {
        while (!complete) wait();
    }

    boolean complete(TResult value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = error;
            notifyAll();
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    private void whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                listeners.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    public <R> Task<R> continueWith(Executor executor, Continuation<TResult, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(executor, () -> {
            try {
                next.setResult(continuation.then(this));
            } catch (Exception e) {
                // A getResult call that fails inside the continuation leaves next failed with that
                // wrapping RuntimeException, whereas Play services unwraps
                // RuntimeExecutionException to its cause.
                next.setException(e);
            }
        });
        return next.getTask();
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(executor, () -> {
            try {
                forward(continuation.then(this), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    // A failure skips the continuation and passes straight on.
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        TaskCompletionSource<R> next = new TaskCompletionSource<>();
        whenComplete(executor, () -> {
            try {
                if (exception != null) next.setException(exception);
                else forward(continuation.then(result), next);
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    private static <R> void forward(Task<R> task, TaskCompletionSource<R> next) {
        if (task == null) {
            next.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        task.addOnCompleteListener(Runnable::run, t -> {
            if (t.exception != null) next.setException(t.exception);
            else next.setResult(t.result);
        });
    }
}
