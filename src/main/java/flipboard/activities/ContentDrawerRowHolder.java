package flipboard.activities;

import android.view.View;

import flipboard.gui.FLTextView;

/** The views of a row of the categories list. */
final class ContentDrawerRowHolder {
    FLTextView textView;
    View dividerRight;
    View dividerBottom1;
    View dividerBottom2;
}
