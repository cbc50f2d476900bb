// Stand-in for a tagged Tink/coroutines helper: with tag 3 an HKDF PRF, with a list a flow of its values.
package com.google.android.gms.internal.firebase_auth_api;

import flow.Collector;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;
import resume.Resumable;
import suspension.SuspendState;

public class za_2 {
    private byte[] key;
    private List<?> values;

    // The PRF, keyed with fresh random bytes.
    public za_2(int tag) {
        key = new byte[32];
        new SecureRandom().nextBytes(key);
    }

    public za_2(List<?> values) {
        this.values = values;
    }

    // HKDF-SHA256 with the key as input and data as info.
    public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
        Hkdf hkdf = new Hkdf("HmacSha256");
        return hkdf.expand(outputLength, hkdf.extract(key, null), data);
    }

    // Stops and passes COROUTINE_SUSPENDED up when the collector suspends.
    public Object collect(Collector collector, Resumable continuation) {
        for (Object v : values) {
            Object r = collector.emit(v, continuation);
            if (r == SuspendState.COROUTINE_SUSPENDED) return r;
        }
        return null;
    }
}
