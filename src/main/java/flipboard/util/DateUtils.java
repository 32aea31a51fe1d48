/*
 * Relative-time text delegated to Android's DateUtils, measured against the current system clock.
 */
package flipboard.util;

import android.content.Context;

public final class DateUtils {
    private DateUtils() {
    }

    /** How long ago the time was, e.g. "5 minutes ago". */
    public static CharSequence formatTimespan(Context context, long timeMillis) {
        // Minute resolution, so differences under a minute are not given in seconds.
        return android.text.format.DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS);
    }
}
