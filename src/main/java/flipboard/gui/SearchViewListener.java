/*
 * A single callback, fired when the search view's cancel button is tapped.
 */
package flipboard.gui;

/** Hears when the search view is closed. */
public interface SearchViewListener {
    void onClose();
}
