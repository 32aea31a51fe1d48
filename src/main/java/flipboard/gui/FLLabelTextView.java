/*
 * Adds nothing to FLTextView, so short labels get the same link handling and colour switch under
 * their own view type.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;

/** A text view for short labels. */
public class FLLabelTextView extends FLTextView {
    public FLLabelTextView(Context context) {
        super(context);
    }

    public FLLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
