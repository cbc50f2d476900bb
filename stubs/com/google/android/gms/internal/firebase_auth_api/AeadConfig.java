// Stand-in for Tink's config registration: the key generator for the storage template.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;

public class AeadConfig {
    // Template to generator, for AndroidKeysetManager.
    static final Map<KeyTemplate, KeyGenerator> b = new ConcurrentHashMap<>();

    public static synchronized void a() throws GeneralSecurityException {
        if (b.containsKey(KeyTemplate.b)) return;
        KeyGenerator kg = KeyGenerator.getInstance(KeyTemplate.b.a());
        kg.init(KeyTemplate.b.c() * 8);
        b.put(KeyTemplate.b, kg);
    }
}
