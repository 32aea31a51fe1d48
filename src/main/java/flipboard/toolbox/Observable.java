/*
 * Generic fan-out notifier. Each notifyObservers call reaches every registered listener
 * synchronously, on the caller's thread, with a fixed sender.
 */
package flipboard.toolbox;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps MessageListeners and sends each of them the messages of its sender. */
public class Observable<S, M, A> {
    /**
     * The copy-on-write list lets a listener add or remove listeners during a notification without
     * a ConcurrentModificationException. The running loop keeps the snapshot it started with.
     */
    private final List<MessageListener<S, M, A>> observers = new CopyOnWriteArrayList<>();
    private final Object sender;

    /** The Observable sends its own messages. */
    public Observable() {
        sender = this;
    }

    public Observable(S sender) {
        this.sender = sender;
    }

    public void addObserver(MessageListener<S, M, A> observer) {
        observers.add(observer);
    }

    public void removeObserver(MessageListener<S, M, A> observer) {
        observers.remove(observer);
    }

    public void notifyObservers(M message) {
        notifyObservers(message, null);
    }

    @SuppressWarnings("unchecked")
    public void notifyObservers(M message, A arg) {
        for (MessageListener<S, M, A> observer : observers) {
            observer.onMessage((S) sender, message, arg);
        }
    }
}
