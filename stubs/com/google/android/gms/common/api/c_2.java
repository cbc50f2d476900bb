// Stand-in for a Google Play services API option type (only its type is used).
package com.google.android.gms.common.api;

public class c_2 {
}
