package flipboard.gui;

import android.view.View;
import android.widget.ListView;

/**
 * A static helper with no instances: it returns the view held by a list header entry, passing a
 * null entry through as null.
 */
public final class GridUtils {
    private GridUtils() {
    }

    /** The header view a grid holds, or null. */
    public static View getHeader(ListView.FixedViewInfo headerInfo) {
        return headerInfo != null ? headerInfo.view : null;
    }
}
