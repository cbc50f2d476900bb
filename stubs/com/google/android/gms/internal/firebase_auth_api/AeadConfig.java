// Stand-in for Tink's config registration: the key generator for the storage template.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;

public class AeadConfig {
    // Template to generator, for AndroidKeysetManager.
    static final Map<KeyTemplate, KeyGenerator> generators = new ConcurrentHashMap<>();

    public static synchronized void register() throws GeneralSecurityException {
        if (generators.containsKey(KeyTemplate.AES256)) return;
        KeyGenerator kg = KeyGenerator.getInstance(KeyTemplate.AES256.algorithm());
        kg.init(KeyTemplate.AES256.keySize() * 8);
        generators.put(KeyTemplate.AES256, kg);
    }
}
