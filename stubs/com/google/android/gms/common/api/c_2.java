// Stand-in for a Play services API option type; only the type is used.
package com.google.android.gms.common.api;

public class c_2 {
}
