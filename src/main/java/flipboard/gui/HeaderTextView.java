/*
 * Adds nothing to FLTextView, so list headers get its link handling and colour switch.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for list headers. */
public class HeaderTextView extends FLTextView {
    public HeaderTextView(Context context) {
        super(context);
    }

    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
