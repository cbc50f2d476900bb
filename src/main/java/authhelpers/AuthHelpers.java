package authhelpers;

import authmodel.AuthUser;
import com.google.firebase.auth.FirebaseAuth;
import core.App;
import firestore.dispatch.AuthAppArgs;
import firestore.dispatch.DispatchRunnable;
import firestore.dispatch.ReplyCallback;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

// The auth plug-in's handlers.
public final class AuthHelpers {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    // Dart's getIdToken; opcode 0 waits for the token, so it runs off the main thread.
    public static void getIdToken(AuthAppArgs args, Boolean forceRefresh, ReplyCallback reply) {
        BACKGROUND.execute(new DispatchRunnable(args, reply, forceRefresh, 0));
    }

    public static AuthUser currentUser(AuthAppArgs args) {
        return FirebaseAuth.getInstance(App.byName(args.appName)).currentUser;
    }
}
