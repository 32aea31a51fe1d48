/*
 * A plain EditText subclass with both standard constructors, so FLSearchView can build it in code
 * and layouts can declare it in XML.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The field a search is typed into. */
public class FLSearchEditText extends EditText {
    public FLSearchEditText(Context context) {
        super(context);
    }

    public FLSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
