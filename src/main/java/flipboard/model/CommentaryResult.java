/*
 * Holds data fields only: per-item social counts, like state and comment items in the nested Item
 * class.
 */
package flipboard.model;

import java.util.List;

/** The server's answer on an item's social activity. */
public class CommentaryResult {
    /** An item's social activity: counts, the comments, and whether this user likes it. */
    public static class Item {
        public int likeCount;
        public int commentCount;
        public int shareCount;
        public boolean liked;
        public List<FeedItem> comments;
    }
}
