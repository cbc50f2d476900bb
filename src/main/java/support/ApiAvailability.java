package support;

import android.content.Context;
import android.content.pm.PackageManager;

// Google Play services availability, read from the installed package's version.
public class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();

    // 0 = recent enough, 1 = missing, 2 = update required (never -1, the caller's cache sentinel).
    public int check(Context context, int version) {
        try {
            long installed = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            return installed >= version ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
