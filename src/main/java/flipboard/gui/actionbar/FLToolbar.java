/*
 * A toolbar that stays hidden until it is given a title.
 */
package flipboard.gui.actionbar;

import android.content.Context;
import android.widget.Toolbar;

/** The app's toolbar; it shows once it has a title. */
public class FLToolbar extends Toolbar {
    public FLToolbar(Context context) {
        super(context);
        // Hidden from the start, so a toolbar that never gets a title takes no space.
        setVisibility(GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setVisibility(VISIBLE);
    }
}
