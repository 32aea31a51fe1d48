/*
 * Interface for components that expose their lifecycle as an RxJava stream of events.
 */
package flipboard.toolbox.lifecycle;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;

/** Something whose lifecycle events can be observed. */
public interface LifecycleProvider {
    Observable<LifecycleEvent> lifecycle();
}
