/*
 * Single-method callback through which Observable delivers each notification.
 */
package flipboard.toolbox;

/** Receives the messages of an Observable: who sent it, what happened, and its payload. */
public interface MessageListener<S, M, A> {
    void onMessage(S sender, M message, A arg);
}
