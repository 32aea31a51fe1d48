package flipboard.gui.section.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.service.InviteService;
import flipboard.service.Section;
import flipboard.toolbox.lifecycle.ViewLifecycle;
import flipboard.util.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class CoverContributors extends LinearLayout {
    int expectedCount = 0;
    int loadedCount = 0;
    Section section;
    View inviteView;
    final List<FLImageView> avatars = new ArrayList<>(6);
    final OvershootInterpolator interpolator = new OvershootInterpolator();
    final ButterKnife.Action<View> avatarAction = new CoverContributors$1(this);

    // Once every expected avatar has finished loading, all avatars (and the invite view) are animated in.
    static void onAvatarLoaded(CoverContributors coverContributors, FLImageView avatar) {
        // Failed loads also land here, so the count still reaches expectedCount when some avatars
        // cannot be loaded.
        coverContributors.avatars.add(avatar);
        // Uses ==, so the animation runs once, on the load that brings the list exactly to
        // expectedCount.
        if (coverContributors.avatars.size() == coverContributors.expectedCount) {
            // A single avatar with no invite view gets its own scale-in below; otherwise all
            // avatars plus the invite view go through avatarAction together.
            if (coverContributors.expectedCount != 1 || coverContributors.inviteView != null) {
                List<View> itemsToAnimate = new ArrayList<>(coverContributors.avatars);
                if (coverContributors.inviteView != null) {
                    itemsToAnimate.add(coverContributors.inviteView);
                }
                ButterKnife.apply(itemsToAnimate, coverContributors.avatarAction);
                return;
            }
            // Scale to zero before making it VISIBLE, so the overshoot grows it from nothing over
            // 200 ms.
            avatar.setScaleX(0.0f);
            avatar.setScaleY(0.0f);
            avatar.setVisibility(0);
            avatar.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).setInterpolator(coverContributors.interpolator).start();
        }
    }

    public CoverContributors(Context context) {
        this(context, null);
    }

    public CoverContributors(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CoverContributors(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // 0 is LinearLayout.HORIZONTAL: avatars sit side by side.
        setOrientation(0);
    }

    @OnClick({R.id.section_cover_invite})
    public void inviteContributors() {
        // The hosting context must be a FlipboardActivity, or this cast throws.
        FlipboardActivity flipboardActivity = (FlipboardActivity) getContext();
        // section must already be set, which updateContributors does before the avatars are
        // posted.
        InviteService.createInviteLink(flipboardActivity, this.section.meta.remoteid, this.section.getTitle(), this.section.meta.getImage(), true).doOnNext(new CoverContributors$3(this, flipboardActivity)).compose(ViewLifecycle.bindTo(this)).subscribe(new SimpleObserver());
    }
}
