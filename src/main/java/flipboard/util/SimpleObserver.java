/*
 * Base observer with no-op onNext and onCompleted for subclasses to override; every error is
 * written as a warning to the "rx" log.
 */
package flipboard.util;

import rx.Observer;

/** An Observer for callers that only care about some of its calls; errors are logged. */
public class SimpleObserver<T> implements Observer<T> {
    private static final Log LOG = Log.getLog("rx");

    @Override
    public void onNext(T value) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Logs only the throwable's string form, not its stack trace.
        LOG.warning("%s", e);
    }
}
