/*
 * An abstract ViewGroup base for views that measure and place their own children. Its layout
 * params are always MarginLayoutParams, whether they come from XML, code or another ViewGroup
 * type. Subclasses measure through measureChildView, then call the static layout helpers from
 * onLayout, adding up the heights they return to stack children. GONE children are skipped
 * throughout and count as zero size.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group that measures and places its children itself. The layout helpers place a child
 * against an edge and return the height it takes; gravity CENTER_HORIZONTAL centres it, RIGHT puts
 * it at the right, anything else at the left.
 */
public abstract class FLViewGroup extends ViewGroup {
    public FLViewGroup(Context context) {
        super(context);
    }

    public FLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FLViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * XML-inflated children get MarginLayoutParams, so margins set in layouts are read.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    /**
     * Any params that aren't MarginLayoutParams fail this check, so addView converts them through
     * the copy generator above.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams params) {
        return params instanceof MarginLayoutParams;
    }

    /**
     * GONE children aren't measured, and they keep old measured sizes, which is why the size
     * getters below report 0 for them.
     */
    protected void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec) {
        if (child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected static int getChildWidth(View child) {
        return child.getVisibility() == GONE ? 0 : child.getMeasuredWidth();
    }

    protected static int getChildHeight(View child) {
        return child.getVisibility() == GONE ? 0 : child.getMeasuredHeight();
    }

    /**
     * Only the horizontal bits of gravity are used; with left 0, right 100 and a child 40 wide,
     * centring gives 30, RIGHT gives 60, anything else 0.
     */
    private static int childLeft(View child, int left, int right, int gravity) {
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                return left + (right - left - child.getMeasuredWidth()) / 2;
            case Gravity.RIGHT:
                return right - child.getMeasuredWidth();
            default:
                return left;
        }
    }

    /** Places the child with its bottom at bottom. */
    protected static int layoutBottom(View child, int bottom, int left, int right, int gravity) {
        // A GONE child is left unplaced and returns height 0, so callers can add the result to a
        // running offset without checking visibility.
        if (child.getVisibility() == GONE) {
            return 0;
        }
        int x = childLeft(child, left, right, gravity);
        // With bottom 200 and a measured height of 50, the child spans 150 to 200.
        child.layout(x, bottom - child.getMeasuredHeight(), x + child.getMeasuredWidth(), bottom);
        return child.getMeasuredHeight();
    }

    /** Places the child at left, centred between top and bottom. */
    protected static int layoutTop(View child, int left, int top, int bottom) {
        if (child.getVisibility() == GONE) {
            return 0;
        }
        // Top 0, bottom 50 and height 20 gives y = 15; a child taller than the space is clamped to
        // top rather than placed above it.
        int y = top + Math.max(0, (bottom - top - child.getMeasuredHeight()) / 2);
        child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        return child.getMeasuredHeight();
    }

    /** Places the child with its top at top. */
    protected static int layoutFromTop(View child, int top, int left, int right, int gravity) {
        if (child.getVisibility() == GONE) {
            return 0;
        }
        int x = childLeft(child, left, right, gravity);
        // The child hangs down from top, so callers stack children by adding the returned height
        // to top.
        child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return child.getMeasuredHeight();
    }
}
