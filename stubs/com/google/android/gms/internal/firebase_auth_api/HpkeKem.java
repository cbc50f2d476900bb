// Stand-in for Tink's HPKE KEM recipient interface.
package com.google.android.gms.internal.firebase_auth_api;

import app.tagged.TaggedHolder;
import java.security.GeneralSecurityException;

public interface HpkeKem {
    // The shared secret for the sender's encapsulated key and the recipient key pair.
    byte[] decapsulate(byte[] serverPublicKey, TaggedHolder context) throws GeneralSecurityException;

    byte[] getKemId();
}
