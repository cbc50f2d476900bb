package firestore.dispatch;

// The auth plug-in's call arguments: the app whose user is meant.
public class AuthAppArgs {
    public final String appName;

    public AuthAppArgs(String appName) {
        this.appName = appName;
    }
}
