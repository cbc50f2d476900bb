// Stand-in for Firebase Auth's provider record: uid, name, photo, provider id, raw info, phone, email.
package com.google.android.gms.internal.firebase_auth_api;

public class ProviderRecord {
    public String a, b, c, d, e, f, g;
}
