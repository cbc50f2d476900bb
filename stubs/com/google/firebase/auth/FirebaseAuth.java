// Stand-in for Firebase Auth and its backend: one per app; the user, ID tokens, credential links.
package com.google.firebase.auth;

import auth.Credential;
import auth.CredentialRequest;
import authmodel.AuthUser;
import authresult.TokenResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.StatusException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import core.App;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import session.User;
import status.StatusFactory;

public class FirebaseAuth {
    private static final Map<App, FirebaseAuth> ALL = new HashMap<>();
    public volatile AuthUser currentUser;
    private final Map<AuthUser, TokenResult> tokens = new HashMap<>();

    public static synchronized FirebaseAuth getInstance(App app) {
        return ALL.computeIfAbsent(app, a -> new FirebaseAuth());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The user's token serves until it expires or a refresh is forced; a new one lasts an hour.
    public synchronized Task<TokenResult> getAccessToken(AuthUser user, boolean forceRefresh) {
        TokenResult t = tokens.get(user);
        long n = now();
        if (forceRefresh || t == null || t.expiration <= n) {
            String claims = "{\"iat\":" + n + ",\"exp\":" + (n + 3600) + "}";
            t = new TokenResult("e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes()) + ".", n, n + 3600);
            tokens.put(user, t);
        }
        return Tasks.forResult(t);
    }

    // Runs the request if the token is its user's current one.
    public synchronized Task<?> linkWithToken(CredentialRequest request, String token) {
        TokenResult t = tokens.get(request.user);
        try {
            if (t == null || !t.token.equals(token) || t.expiration <= now()) throw StatusException.of(StatusFactory.fromCode("INVALID_ID_TOKEN"));
            return Tasks.forResult(link(request.user, request.credential));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    // A provider joins the user once; linking it again fails with 17015.
    public User link(User user, Credential credential) throws Exception {
        synchronized (user) {
            if (!user.providers.add(credential.getProvider())) throw StatusException.of(new Status(17015, null, null, null));
        }
        return user;
    }
}
