/*
 * Shows, in a child text view, that a section is empty, using the section's title when there is
 * one.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import flipboard.app.R;
import flipboard.service.Section;
import flipboard.toolbox.Format;

/** Says that a section has nothing to show. */
public class NoContentView extends LinearLayout {
    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSection(Section section) {
        // Needs a child with id no_content_text that is an FLStaticTextView, so call this after
        // the layout is inflated; a null title falls back to the plain no_content string instead
        // of the format.
        String title = section.getTitle();
        ((FLStaticTextView) findViewById(R.id.no_content_text)).setText(title != null
                ? Format.format(getResources().getString(R.string.no_content_section_format), title)
                : getResources().getString(R.string.no_content));
    }
}
