/*
 * An abstract header for a feed item that holds the views showing who posted it and what can be
 * done with it. Subclasses create the views, fill the fields and bind the item; this class reads
 * two spacing dimensions once, colours the title and actions, shows like and comment counts, and
 * offers helpers for measuring children and placing rows. updateTheme reads titleTextField,
 * actionViews and primaryItem, so a subclass must set those before setInverted is called.
 */
package flipboard.gui.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.gui.FLTextView;
import flipboard.model.CommentaryResult;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import flipboard.toolbox.Format;

import java.util.List;

/**
 * The header of an item: who posted it and what can be done with it. Subclasses bind the item and
 * place the views; this class keeps them, themes them and places the action and repost rows.
 */
public abstract class AttributionBase extends ViewGroup {
    protected FlipboardActivity activity;
    protected List<View> actionViews;
    protected FeedItem item;
    protected Section section;
    protected FeedItem primaryItem;
    protected FLImageView avatarImage;
    protected FLTextView titleTextField;
    protected FLImageView serviceIconImage;
    protected AttributionButtonWithText likeButton;
    protected AttributionButtonWithText commentButton;
    protected AttributionButtonWithText shareButton;
    protected boolean inverted;
    protected boolean pendingLayout;
    /**
     * Read once in the constructor from dimension resources; itemSpacing is the gap between views
     * in a row.
     */
    protected final int padding;
    protected final int itemSpacing;

    public AttributionBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = getResources().getDimensionPixelSize(R.dimen.container_margin);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_space);
    }

    public abstract void bindItem(Section section, FeedItem item);

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
        updateTheme();
    }

    /** Colours the title and the actions for the background; a liked item's like action is red. */
    protected void updateTheme() {
        // One colour covers the title and every action that is an AttributionButtonWithText; other
        // action views keep their own colours.
        int textColor = getResources().getColor(inverted ? R.color.text_white : R.color.text_black);
        titleTextField.setTextColor(textColor);
        for (View view : actionViews) {
            if (view instanceof AttributionButtonWithText) {
                ((AttributionButtonWithText) view).setTextColor(textColor);
            }
        }
        // This runs after the loop, so the liked colour, R.color.link_blue, overrides the plain
        // one; primaryItem must be set whenever likeButton is.
        if (likeButton != null && primaryItem.isLiked()) {
            likeButton.setTextColor(getResources().getColor(R.color.link_blue));
        }
    }

    /** Shows the counts on the like and comment actions. */
    protected void bindCommentary(CommentaryResult.Item commentary) {
        // A null commentary shows zero for both counts, which leaves the plain words.
        int likes = commentary != null ? commentary.likeCount : 0;
        int comments = commentary != null ? commentary.commentCount : 0;
        if (likeButton != null) {
            likeButton.setText(countText(R.string.like, likes));
        }
        if (commentButton != null) {
            commentButton.setText(countText(R.string.comment, comments));
        }
        if (shareButton != null) {
            shareButton.setText(R.string.share);
        }
    }

    private String countText(int wordResId, int count) {
        String word = getResources().getString(wordResId);
        // A count of 3 formats the word and the number with "%s %d", giving e.g. "Like 3"; zero or
        // less gives the word alone.
        return count > 0 ? Format.format("%s %d", word, count) : word;
    }

    /** Measures the child at the size its layout asks for. */
    protected void measureChild(View child) {
        // With an UNSPECIFIED parent spec, ViewGroup.measureChild gives a child with a fixed size
        // in its layout params exactly that size, and lets a wrap_content child take its natural
        // size.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(child, unspecified, unspecified);
    }

    /** Places the visible views in a row from left, itemSpacing apart. */
    protected void layoutActions(int left, int top, List<View> views) {
        for (View view : views) {
            if (view.getVisibility() != GONE) {
                // Measured sizes are used as they are, so views must be measured first; with
                // widths 30, a GONE view and 50, and spacing 8 from 0, they land at 0 to 30 and 38
                // to 88.
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
                left += view.getMeasuredWidth() + itemSpacing;
            }
        }
    }

    /** Places the repost row (icon, then author) and returns its height. */
    protected int layoutRetweet(int left, int top, List<View> views) {
        int height = 0;
        for (View view : views) {
            // Unlike layoutActions, every view in the list is placed and counted, whatever its
            // visibility.
            height = Math.max(height, view.getMeasuredHeight());
        }
        for (View view : views) {
            // Each view is centred in the row's height: with heights 40 and 24, the row is 40 high
            // and the shorter view starts 8 below top.
            int y = top + (height - view.getMeasuredHeight()) / 2;
            view.layout(left, y, left + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            left += view.getMeasuredWidth() + itemSpacing;
        }
        return height;
    }
}
