/*
 * Makes text carrying clickable spans respond to taps and offers a black-or-white colour choice
 * for the background.
 */
package flipboard.gui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view; text with tappable links gets link handling. */
public class FLTextView extends TextView {
    public FLTextView(Context context) {
        super(context);
    }

    public FLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TextView's one-argument setText routes through this form, so the span check runs however
     * text is set.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // A ClickableSpan does nothing on tap unless LinkMovementMethod routes touches to it;
        // plain strings and span-free text skip this.
        if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** White text on dark backgrounds, black otherwise. */
    public void setInvertedColors(boolean inverted) {
        setTextColor(inverted ? Color.WHITE : Color.BLACK);
    }
}
