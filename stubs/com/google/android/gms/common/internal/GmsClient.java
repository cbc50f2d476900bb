// Stands in for a Google Play services API client: minApkVersion() is the Play services version it needs.
package com.google.android.gms.common.internal;

public record GmsClient(int minApkVersion) {
}
