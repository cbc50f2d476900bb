// Stand-in for a Play services API; only the type is used.
package com.google.android.gms.common.api;

public class Api {
}
