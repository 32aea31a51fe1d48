/*
 * Callback contract for server requests: exactly one of a success payload or a failure message is
 * delivered.
 */
package flipboard.service;

/** The answer to a server call, given on the main thread. */
public interface ServiceCallback {
    void notifySuccess(Object message);

    void notifyFailure(String message);
}
