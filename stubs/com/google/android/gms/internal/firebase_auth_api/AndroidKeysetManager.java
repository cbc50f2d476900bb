// Stand-in for Tink's Android keyset manager. Robolectric has no Android Keystore, so the master key d
// is not used: the keyset is kept unwrapped, as the Base64 of its one raw key.
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.spec.SecretKeySpec;

public class AndroidKeysetManager {
    public Context a;
    // Preference key, preferences file, master-key URI.
    public String b, c, d;
    public KeyTemplate g;

    // The stored keyset, or a new one from template g, stored before it is returned.
    public p3 a() throws IOException, GeneralSecurityException {
        SharedPreferences prefs = a.getSharedPreferences(c, Context.MODE_PRIVATE);
        String stored = prefs.getString(b, null);
        byte[] key = null;
        if (stored == null) {
            key = AeadConfig.b.get(g).generateKey().getEncoded();
            if (!prefs.edit().putString(b, Base64.getEncoder().encodeToString(key)).commit()) throw new IOException("keyset not stored");
        } else {
            try {
                key = Base64.getDecoder().decode(stored);
            } catch (IllegalArgumentException notBase64) {
            }
            if (key == null || key.length != g.c()) throw new GeneralSecurityException("keyset " + b + " does not parse");
        }
        p3 handle = new p3();
        handle.a = new SecretKeySpec(key, g.a());
        return handle;
    }
}
