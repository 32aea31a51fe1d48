/*
 * Makes a tint filter: SRC_IN keeps the drawable's alpha shape and paints all of it in the given
 * colour.
 */
package flipboard.util;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class ColorFilterUtil {
    private ColorFilterUtil() {
    }

    public static ColorFilter createTintFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
