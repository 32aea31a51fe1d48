package flipboard.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An item with commentary; its observers hear of each change. */
public abstract class HasCommentaryItem extends ContentDrawerListItemBase {
    public CommentaryResult$Item commentary;
    private transient List<HasCommentaryItem$CommentaryChangedObserver> observers;

    public void addObserver(HasCommentaryItem$CommentaryChangedObserver observer) {
        if (observers == null) {
            observers = new CopyOnWriteArrayList<>();
        }
        observers.add(observer);
    }

    public void removeObserver(HasCommentaryItem$CommentaryChangedObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void setCommentary(CommentaryResult$Item commentary) {
        this.commentary = commentary;
        if (observers != null) {
            for (HasCommentaryItem$CommentaryChangedObserver observer : observers) {
                observer.onCommentaryChanged(this);
            }
        }
    }
}
