/*
 * Holds an item's commentary and tells registered observers each time setCommentary replaces it.
 * The observer list is only created by the first addObserver, so an item nobody watches carries
 * none. setCommentary notifies observers in the order they were added, on the caller's thread.
 */
package flipboard.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An item with commentary; its observers hear of each change. */
public abstract class HasCommentaryItem extends ContentDrawerListItemBase {
    /** Told when an item's commentary or liked state changes. */
    public interface CommentaryChangedObserver {
        void onCommentaryChanged(HasCommentaryItem item);
    }

    public CommentaryResult.Item commentary;
    /**
     * Marked transient, so Gson neither writes nor reads it; it stays null until an observer is
     * added.
     */
    private transient List<CommentaryChangedObserver> observers;

    public void addObserver(CommentaryChangedObserver observer) {
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        observers.add(observer);
    }

    public void removeObserver(CommentaryChangedObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void setCommentary(CommentaryResult.Item commentary) {
        // The field is set before any observer runs, so observers read the new value.
        this.commentary = commentary;
        if (observers != null) {
            // The copy-on-write list iterates over a snapshot, so an observer may remove itself
            // inside its callback without breaking the loop.
            for (CommentaryChangedObserver observer : observers) {
                observer.onCommentaryChanged(this);
            }
        }
    }
}
