package flipboard.model;

/** Told when an item's commentary or liked state changes. */
public interface HasCommentaryItem$CommentaryChangedObserver {
    void onCommentaryChanged(HasCommentaryItem item);
}
