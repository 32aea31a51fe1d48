/*
 * Colours an action-button icon through a SRC_IN tint filter chosen from the button's state.
 */
package flipboard.util;

import android.graphics.Color;
import android.widget.ImageView;

public final class FlipboardUtil {
    private FlipboardUtil() {
    }

    /** Tints an action button: red when active, white when inverted, grey otherwise. */
    public static void tintActionButton(ImageView button, boolean inverted, boolean active) {
        // active is tested first, so an active button gets the active colour even when inverted is
        // true.
        int color = active ? 0xFFE12828 : inverted ? Color.WHITE : 0xFF666666;
        button.setColorFilter(ColorFilterUtil.createTintFilter(color));
    }
}
