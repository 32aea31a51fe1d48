/*
 * Keeps the drawer's views as a stack on top of ViewFlipper: pushView appends a view and shows it,
 * while goBack shows the previous view and removes everything above it. The removeViews override
 * keeps the displayed index on the same view when children below it go, so goBack's removal
 * doesn't move what is shown.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import flipboard.app.R;

/** The drawer's stack of views: pushView slides a view in, goBack slides back and drops it. */
public class FLViewFlipper extends ViewFlipper {
    public FLViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The new view always goes on top and is shown at once, whatever was displayed before.
     */
    public void pushView(View view) {
        setInAnimation(getContext(), R.anim.slide_in_from_end);
        setOutAnimation(getContext(), R.anim.stack_push);
        addView(view);
        setDisplayedChild(getChildCount() - 1);
    }

    /** Shows the view below the current one and drops every view above it. */
    public void goBack() {
        int shown = getDisplayedChild();
        if (shown > 0) {
            setInAnimation(getContext(), R.anim.slide_in_from_start);
            setOutAnimation(getContext(), R.anim.slide_out_to_end);
            showPrevious();
            // showPrevious runs first, so the views from the old index up are no longer displayed
            // when removed; with three views shown at 2, it shows 1 and removes one view, leaving
            // two.
            removeViews(shown, getChildCount() - shown);
        }
    }

    /** Keeps the shown view when views below it are removed. */
    @Override
    public void removeViews(int start, int count) {
        // Example: with five views, shown 3, removeViews(1, 2) gives 3 >= 3, so index 1 is shown,
        // still the same view; if the shown view itself is removed and the index is past the end,
        // the last child is shown.
        int shown = getDisplayedChild();
        super.removeViews(start, count);
        if (shown >= start + count) {
            setDisplayedChild(shown - count);
        } else if (shown >= getChildCount() && getChildCount() > 0) {
            setDisplayedChild(getChildCount() - 1);
        }
    }

    /**
     * True with one view or none, so there is nothing to go back to.
     */
    public boolean isAtRoot() {
        return getChildCount() <= 1;
    }

    public boolean isShowingFirstChild() {
        return getDisplayedChild() == 0;
    }
}
