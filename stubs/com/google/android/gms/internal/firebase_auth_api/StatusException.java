// Stand-in for Firebase Auth's Status-to-exception mapping; the exception keeps the status.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    private StatusException(Status s) {
        super(s.statusCode == 17015 ? "This provider is already linked to the user." : s.statusCode + ": " + s.statusMessage);
        status = s;
    }

    public static Exception of(Status s) {
        return new StatusException(s);
    }
}
