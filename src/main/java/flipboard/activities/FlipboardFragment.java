package flipboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import flipboard.app.R;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.toolbox.lifecycle.LifecycleProvider;

import rx.a_2;
import rx.android.lifecycle.LifecycleEvent;

public class FlipboardFragment extends Fragment implements LifecycleProvider {
    /**
     * As in LifecyclePreferenceFragment, setup events go after super and teardown events before
     * super.
     */
    private final rx.f.a<LifecycleEvent> lifecycleSubject = rx.f.a.e();

    @Override
    public final a_2<LifecycleEvent> lifecycle() {
        return lifecycleSubject.a(rx.internal.operators.p.a).a(rx.internal.operators.at.a);
    }

    /**
     * Be sure fragment-start-activity is attributed to Flipboard
     */
    @Override
    public final void a(Intent intent) {
        // The extra is only added when absent, so a value the caller already set, even false, is
        // kept.
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }
        super.a(intent);
    }

    /**
     * Be sure fragment-start-activity is attributed to Flipboard
     */
    @Override
    public final void a(Intent intent, int requestCode) {
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }
        super.a(intent, requestCode);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        lifecycleSubject.a(LifecycleEvent.ATTACH);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.CREATE);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.CREATE_VIEW);
        // The fragment's own toolbar comes first. Without one, getToolbar() is called on D, which
        // must then be a FlipboardActivity or the cast fails.
        if (N) {
            FLToolbar toolbar = (FLToolbar) view.findViewById(R.id.toolbar);
            if (toolbar == null) {
                toolbar = ((FlipboardActivity) D).getToolbar();
            }
            if (toolbar != null) {
                toolbar.setListener(new FragmentToolbarListener(this));
            }
        }
    }

    @Override
    public final void d() {
        super.d();
        lifecycleSubject.a(LifecycleEvent.START);
    }

    @Override
    public void n() {
        super.n();
        lifecycleSubject.a(LifecycleEvent.RESUME);
    }

    @Override
    public void o() {
        lifecycleSubject.a(LifecycleEvent.PAUSE);
        super.o();
    }

    @Override
    public final void e() {
        lifecycleSubject.a(LifecycleEvent.STOP);
        super.e();
    }

    @Override
    public void f() {
        lifecycleSubject.a(LifecycleEvent.DESTROY_VIEW);
        super.f();
    }

    @Override
    public void p() {
        lifecycleSubject.a(LifecycleEvent.DESTROY);
        super.p();
    }

    @Override
    public final void h_() {
        lifecycleSubject.a(LifecycleEvent.DETACH);
        super.h_();
    }
}
