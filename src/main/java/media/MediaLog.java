/*
 * Forwards a warning to Android's Log at warning level under the caller's tag.
 */
package media;

import android.util.Log;

// Media logging.
public final class MediaLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
