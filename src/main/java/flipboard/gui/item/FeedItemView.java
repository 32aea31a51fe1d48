package flipboard.gui.item;

import flipboard.model.FeedItem;
import flipboard.service.Section;

/** A view that shows one item of a section. */
public interface FeedItemView {
    void bind(Section section, FeedItem item);

    FeedItem getItem();
}
