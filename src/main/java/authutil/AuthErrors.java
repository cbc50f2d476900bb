package authutil;

import java.util.concurrent.ExecutionException;

// The auth plug-in's errors for Dart.
public final class AuthErrors {
    public static Throwable noCurrentUser() {
        return new IllegalStateException("No user currently signed in.");
    }

    // Tasks.await wraps the backend's error; Dart gets the error itself.
    public static Throwable fromException(Exception e) {
        return e instanceof ExecutionException ? e.getCause() : e;
    }
}
