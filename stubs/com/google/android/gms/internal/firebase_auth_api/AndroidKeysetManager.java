// Stand-in for Tink's Android keyset manager. Robolectric has no Android Keystore, so the master key
// is not used: the keyset is kept unwrapped, as the Base64 of its one raw key.
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.spec.SecretKeySpec;

public class AndroidKeysetManager {
    public Context context;
    public String keysetName, prefFileName, masterKeyUri;
    public KeyTemplate keyTemplate;

    // The stored keyset, or a new one from the template, stored before it is returned.
    public p3 build() throws IOException, GeneralSecurityException {
        SharedPreferences prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        String stored = prefs.getString(keysetName, null);
        byte[] key = null;
        if (stored == null) {
            key = AeadConfig.generators.get(keyTemplate).generateKey().getEncoded();
            if (!prefs.edit().putString(keysetName, Base64.getEncoder().encodeToString(key)).commit()) throw new IOException("keyset not stored");
        } else {
            try {
                key = Base64.getDecoder().decode(stored);
            } catch (IllegalArgumentException notBase64) {
            }
            if (key == null || key.length != keyTemplate.keySize()) throw new GeneralSecurityException("keyset " + keysetName + " does not parse");
        }
        p3 handle = new p3();
        handle.key = new SecretKeySpec(key, keyTemplate.algorithm());
        return handle;
    }
}
