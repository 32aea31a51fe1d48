package flipboard.gui.section.cover;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.toolbox.DisplayUtil;

import java.util.List;

/**
 * Builds the contributors' avatars, hidden until all have loaded, and, when all contributors may
 * be shown, the invite view after them.
 */
final class CoverContributors$2 implements Runnable {
    final CoverContributors coverContributors;
    final boolean showAllContributors;
    final List<ContributorEntry> contributors;

    CoverContributors$2(CoverContributors coverContributors, boolean showAllContributors, List<ContributorEntry> contributors) {
        this.coverContributors = coverContributors;
        this.showAllContributors = showAllContributors;
        this.contributors = contributors;
    }

    @Override
    public final void run() {
        CoverContributors view = this.coverContributors;
        view.removeAllViews();
        view.avatars.clear();
        int count = showAllContributors ? contributors.size() : Math.min(1, contributors.size());
        int size = DisplayUtil.dpToPx(32.0f, view.getContext());
        int margin = DisplayUtil.dpToPx(4.0f, view.getContext());
        view.inviteView = null;
        if (showAllContributors) {
            view.inviteView = View.inflate(view.getContext(), R.layout.section_cover_invite, null);
            view.inviteView.setVisibility(View.INVISIBLE);
        }
        view.expectedCount = count;
        for (int i = 0; i < count; i++) {
            FLImageView avatar = new FLImageView(view.getContext());
            avatar.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            view.addView(avatar, params);
            avatar.setListener(new CoverContributors$2$1(this, avatar));
            avatar.setImage(contributors.get(i).image);
        }
        if (view.inviteView != null) {
            view.addView(view.inviteView);
            ButterKnife.bind(view);
        }
    }
}
