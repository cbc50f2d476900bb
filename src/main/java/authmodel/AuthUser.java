package authmodel;

// A signed-in user as the plug-ins see it: enough to find its app.
public class AuthUser {
    public final String appName;

    public AuthUser(String appName) {
        this.appName = appName;
    }
}
