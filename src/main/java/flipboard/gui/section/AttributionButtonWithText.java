/*
 * A text view that adds nothing of its own, so its look comes wholly from FLTextView and the XML
 * attributes it is inflated with.
 */
package flipboard.gui.section;

import android.content.Context;
import android.util.AttributeSet;

import flipboard.gui.FLTextView;

/** An action of an attribution header: a word with its count. */
public class AttributionButtonWithText extends FLTextView {
    public AttributionButtonWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
