// Stand-in for Tink's PRF interface.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;

public interface Prf {
    byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException;
}
