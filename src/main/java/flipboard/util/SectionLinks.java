/*
 * Scans an item's section links for the first whose type is "topic"; a null list or no match gives
 * null.
 */
package flipboard.util;

import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;

public final class SectionLinks {
    private SectionLinks() {
    }

    /** The item's first link to a topic, or null. */
    public static FeedSectionLink findTopicLink(FeedItem item) {
        if (item.sectionLinks != null) {
            for (FeedSectionLink link : item.sectionLinks) {
                // The literal is the receiver of equals, so a link with a null type is skipped
                // instead of throwing.
                if ("topic".equals(link.type)) {
                    return link;
                }
            }
        }
        return null;
    }
}
