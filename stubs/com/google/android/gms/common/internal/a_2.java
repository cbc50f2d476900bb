// Stands in for a Google Play services API client: f() is the Play services version it needs.
package com.google.android.gms.common.internal;

public record a_2(int f) {
}
