// Stand-in for Firebase Auth's account record from the backend.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class AccountRecord {
    public String a, b, d, e, g;
    public boolean c, j;
    public long h, i;
    public final Providers f = new Providers();
    public Object k;
    public List<?> l, m;

    // The linked providers (ProviderRecord).
    public static class Providers {
        public List<ProviderRecord> a;
    }
}
