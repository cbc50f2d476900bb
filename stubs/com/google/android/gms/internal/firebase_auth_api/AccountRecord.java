// Stand-in for Firebase Auth's account record from the backend.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class AccountRecord {
    public String localId, email, displayName, photoUrl, phoneNumber;
    public boolean emailVerified, isNewUser;
    public long createdAt, lastLoginAt;
    public final Providers providers = new Providers();
    public Object defaultCredential;
    public List<?> mfaInfo, passkeys;

    // The linked providers (ProviderRecord).
    public static class Providers {
        public List<ProviderRecord> list;
    }
}
