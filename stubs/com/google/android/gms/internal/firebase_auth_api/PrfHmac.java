// Stand-in for Tink's HMAC PRF; also what a kind-4 holder is built from.
package com.google.android.gms.internal.firebase_auth_api;

import bridge.ComponentSource;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PrfHmac implements ComponentSource {
    private final SecretKeySpec key;

    public PrfHmac(String mac, byte[] key) {
        this.key = new SecretKeySpec(key, mac);
    }

    // The MAC of data, cut to outputLength.
    public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(key.getAlgorithm());
        if (outputLength > mac.getMacLength()) throw new InvalidAlgorithmParameterException("outputLength too large: " + outputLength);
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(data), outputLength);
    }
}
