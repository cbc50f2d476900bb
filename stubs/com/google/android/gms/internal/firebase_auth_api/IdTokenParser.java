// Stand-in for Firebase Auth's token parsing.
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.json.JSONObject;

public class IdTokenParser {
    // The JWT's "exp" claim (seconds); an unreadable token counts as expired.
    public static long expiresAt(String idToken) {
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8)).getLong("exp");
        } catch (Exception e) {
            return 0;
        }
    }
}
