package flipboard.gui.section.cover;

import android.view.View;

import butterknife.ButterKnife;

/** Grows each view in from nothing, one after another. */
final class CoverContributors$1 implements ButterKnife.Action<View> {
    final CoverContributors contributors;

    CoverContributors$1(CoverContributors coverContributors) {
        this.contributors = coverContributors;
    }

    @Override
    public final void apply(View view, int index) {
        view.setScaleX(0.0f);
        view.setScaleY(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().setStartDelay(index * 50L).setDuration(200L).scaleX(1.0f).scaleY(1.0f).setInterpolator(this.contributors.interpolator).start();
    }
}
