// Stand-in for Firestore's target-id generator: b is the next id (callers step it by 2, keeping it even).
package com.google.android.gms.internal.firebase_auth_api;

public final class d0_2 {
    public int b = 2;
}
