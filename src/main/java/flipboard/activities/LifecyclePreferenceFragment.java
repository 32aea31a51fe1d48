package flipboard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import rx.android.lifecycle.LifecycleEvent;

/** A {@link PreferenceFragment} that publishes its lifecycle events. */
public class LifecyclePreferenceFragment extends PreferenceFragment {
    /**
     * After super for setup callbacks and before super for teardown callbacks, the event is passed
     * to lifecycleSubject. Subscribers see setup only once it has finished and teardown before it
     * starts.
     */
    private final rx.f.a<LifecycleEvent> lifecycleSubject = rx.f.a.e();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.a(LifecycleEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.a(LifecycleEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.a(LifecycleEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.a(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.a(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.a(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.a(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.a(LifecycleEvent.DETACH);
        super.onDetach();
    }
}
