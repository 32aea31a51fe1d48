/*
 * Plain fields that Section.loadFeed takes whole from a feed answer; a new instance reads as
 * public with no owner.
 */
package flipboard.model;

/** What the server says about a section's feed besides its items. */
public class FeedMeta {
    public FeedSectionLink profileSectionLink;
    public boolean magazineContributorsCanInviteOthers;
    public String ownerid;
    public boolean isPrivate;
}
