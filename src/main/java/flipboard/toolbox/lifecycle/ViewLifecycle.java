/*
 * Builds an RxJava transformer that ties any stream to a view's window attachment, for use with
 * compose().
 */
package flipboard.toolbox.lifecycle;

import android.view.View;

import rx.Observable;
import rx.android.view.ViewObservable;

public final class ViewLifecycle {
    private ViewLifecycle() {
    }

    /** Unsubscribes from the source when the view is detached from its window. */
    public static <T> Observable.Transformer<T, T> bindTo(final View view) {
        // Each call returns a new transformer that captures the view, so every source it is
        // applied to is bound to that same view.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return ViewObservable.bindView(view, source);
            }
        };
    }
}
