package logging;

import android.util.Log;

// Logs a prefixed message under a tag.
public final class Reports {
    public static void log(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
