/*
 * Builds a vertical column of tappable topic tags from the content guide, inside a scroll view.
 * Each child of type 4 under a top-level item of type 3 becomes one tag, and tapping it toggles
 * its selected state and colour.
 */
package flipboard.gui.firstrun;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import flipboard.gui.FLTextView;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.FlipboardManager;

/** A scrolling cloud of the content guide's topics, each a tag that can be picked. */
public class ScrollingTagCloud extends ScrollView {
    public ScrollingTagCloud(Context context) {
        super(context);
        LinearLayout tags = new LinearLayout(context);
        tags.setOrientation(LinearLayout.VERTICAL);
        for (ContentDrawerListItem item : FlipboardManager.instance.getContentDrawerHandler().topLevelItems) {
            // Only this pairing of item types is used; other top-level items and other children
            // are skipped.
            if (item.getItemType() == 3) {
                for (ContentDrawerListItem child : item.getChildren()) {
                    if (child.getItemType() == 4) {
                        final FLTextView tag = new FLTextView(context);
                        tag.setText(child.getTitle());
                        // Size varies with title length: a seven-letter title gives 7 % 3 = 1, so
                        // 20 + 4 = 24; each tag needs a non-null title here.
                        tag.setTextSize(20 + (child.getTitle().length() % 3) * 4);
                        tag.setPadding(24, 12, 24, 12);
                        tag.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // The selected state is flipped first, so the colour follows the
                                // new state.
                                tag.setSelected(!tag.isSelected());
                                tag.setTextColor(tag.isSelected() ? 0xFFE12828 : Color.BLACK);
                            }
                        });
                        tags.addView(tag);
                    }
                }
            }
        }
        addView(tags);
    }
}
