package flipboard.activities;

import flipboard.gui.HeaderTextView;

/** The views of a header row of the categories list. */
final class ContentDrawerHeaderHolder {
    HeaderTextView titleView;
}
