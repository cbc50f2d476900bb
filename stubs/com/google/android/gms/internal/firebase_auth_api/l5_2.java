// Stand-in for Tink's config registration: the key generator for the storage template.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;

public class l5_2 {
    // Template to generator, for q9_2.
    static final Map<m5_2, KeyGenerator> b = new ConcurrentHashMap<>();

    public static synchronized void a() throws GeneralSecurityException {
        if (b.containsKey(m5_2.b)) return;
        KeyGenerator kg = KeyGenerator.getInstance(m5_2.b.a());
        kg.init(m5_2.b.c() * 8);
        b.put(m5_2.b, kg);
    }
}
