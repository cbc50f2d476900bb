// Stand-in for Firebase Auth's provider record.
package com.google.android.gms.internal.firebase_auth_api;

public class ProviderRecord {
    public String uid, displayName, photoUrl, providerId, rawUserInfo, phoneNumber, email;
}
