/*
 * Gson fills these fields from a feed answer, and any of them is null when the answer leaves it
 * out.
 */
package flipboard.model;

import java.util.List;

/** A section's feed as the server returns it. */
public class FeedResult {
    public FeedMeta meta;
    public FeedItem coverItem;
    public List<FeedItem> items;
}
