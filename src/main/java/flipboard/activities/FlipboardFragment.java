/*
 * A support-library fragment that publishes each of its lifecycle callbacks as a LifecycleEvent on
 * an observable. It also marks every activity it starts as launched by Flipboard, and once its
 * view exists it hooks its options menu to a toolbar. Creation-side callbacks call super first and
 * then emit. Teardown-side callbacks emit first and then call super, so observers hear of a pause,
 * stop or destroy while the fragment is still intact. onStart, onStop and onDetach are final, so
 * subclasses cannot drop those events.
 */
package flipboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import flipboard.app.R;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.toolbox.lifecycle.LifecycleProvider;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;

public class FlipboardFragment extends Fragment implements LifecycleProvider {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so an observer that
     * subscribes late still learns the current lifecycle state.
     */
    private final rx.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    /** The has-options-menu flag, which support-v4 r7 keeps package-private. */
    boolean hasOptionsMenu;

    @Override
    public void setHasOptionsMenu(boolean hasMenu) {
        super.setHasOptionsMenu(hasMenu);
        hasOptionsMenu = hasMenu;
    }

    @Override
    public final Observable<LifecycleEvent> lifecycle() {
        // asObservable hides the subject, so callers can observe events but cannot push their own.
        return lifecycleSubject.asObservable();
    }

    /**
     * Be sure fragment-start-activity is attributed to Flipboard
     */
    @Override
    public final void startActivity(Intent intent) {
        // An extra that is already present is kept as set, even if its value is false.
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }
        super.startActivity(intent);
    }

    /**
     * Be sure fragment-start-activity is attributed to Flipboard
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(LifecycleEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(LifecycleEvent.CREATE_VIEW);
        // The fragment's own toolbar comes first. Without one, getToolbar() is called on the
        // activity, which must then be a FlipboardActivity or the cast fails.
        if (hasOptionsMenu) {
            FLToolbar toolbar = (FLToolbar) view.findViewById(R.id.toolbar);
            if (toolbar == null) {
                toolbar = ((FlipboardActivity) getActivity()).getToolbar();
            }
            if (toolbar != null) {
                // The listener wraps this fragment. If neither the fragment's view nor the
                // activity supplies a toolbar, no listener is set and menu clicks go nowhere.
                toolbar.setOnMenuItemClickListener(new FragmentToolbarListener(this));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public final void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        lifecycleSubject.onNext(LifecycleEvent.DETACH);
        super.onDetach();
    }
}
