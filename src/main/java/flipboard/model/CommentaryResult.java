package flipboard.model;

import java.util.List;

/** An item's social activity: counts, the comments, and whether this user likes it. */
public class CommentaryResult$Item {
    public int likeCount;
    public int commentCount;
    public int shareCount;
    public boolean liked;
    public List<FeedItem> comments;
}
