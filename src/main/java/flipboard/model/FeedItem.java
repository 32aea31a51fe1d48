/*
 * A data holder for feed items, with small getters that resolve wrappers and look up links.
 * getPrimaryItem and getOriginal fall back to the item itself when no referred or reposted item is
 * set, and hasServiceItem checks the service of the primary item, not this one. As a drawer row it
 * always reports type 11.
 */
package flipboard.model;

import java.util.List;
import java.util.Map;

/**
 * An item of a feed: an article, a status of a social service, or a notification in the drawer.
 * A wrapper item points at its primary item with refersTo; a repost at the reposted item with
 * original.
 */
public class FeedItem extends HasCommentaryItem {
    public String id;
    public String type;
    public String text;
    public String sourceURL;
    public long dateCreated;
    public boolean hideTimelineDate;
    public boolean hideAvatar;
    public boolean canShareLink;
    public boolean canLike;
    public boolean canReply;
    public String flipboardSocialId;
    public String authorDisplayName;
    public Image authorImage;
    public Image image;
    public String itemPrice;
    public String notificationType;
    public List<FeedSectionLink> sectionLinks;
    public List<FeedItem> referredByItems;
    public List<Metric> metrics;
    public Map<String, String> adMetricValues;
    public Reason reason;
    public FeedItem refersTo;
    public FeedItem original;
    public FeedItem mainItem;
    public FeedSectionLink section;

    /** Why an item is in the feed, linking to the sections it came from. */
    public static class Reason {
        public String text;
        public List<FeedSectionLink> sectionLinks;
    }

    public FeedItem getPrimaryItem() {
        return refersTo != null ? refersTo : this;
    }

    public FeedItem getOriginal() {
        return original != null ? original : this;
    }

    public boolean isLiked() {
        // False when no commentary is set, so an item without social data reads as not liked.
        return commentary != null && commentary.liked;
    }

    public boolean isFlipboardItem() {
        // Calling equals on the literal keeps a null service from throwing; it just gives false.
        return "flipboard".equals(service);
    }

    public String socialServiceName() {
        return service;
    }

    public boolean canShare(ConfigService service) {
        // True only when the item allows link sharing and a service is given; the service's own
        // fields are not checked.
        return canShareLink && service != null;
    }

    public Map<String, String> getAdMetricValues() {
        return adMetricValues;
    }

    public boolean hasServiceItem() {
        return getPrimaryItem().service != null;
    }

    public boolean hasReason() {
        return reason != null;
    }

    public boolean hideTimelineDate() {
        return hideTimelineDate;
    }

    public FeedSectionLink getAuthorSectionLink() {
        // Returns the first link typed author; null when there are no links or none has that type.
        if (sectionLinks != null) {
            for (FeedSectionLink link : sectionLinks) {
                if ("author".equals(link.type)) {
                    return link;
                }
            }
        }
        return null;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public String getPlainText() {
        return text;
    }

    public Image getCoverImage() {
        return image;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
