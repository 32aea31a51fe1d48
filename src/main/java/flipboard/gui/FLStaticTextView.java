/*
 * Adds no behaviour to FLTextView, so static text still gets tappable links and the colour switch.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for text that doesn't change while shown. */
public class FLStaticTextView extends FLTextView {
    public FLStaticTextView(Context context) {
        super(context);
    }

    public FLStaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
