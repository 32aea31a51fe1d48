/*
 * Shows a horizontal row of contributor avatars that stay hidden until every expected image has
 * loaded or failed, then scale in together, followed by an invite button when contributors may
 * invite others. SectionCover sets section and posts a BuildAvatarsRunnable, which resets the row,
 * records expectedCount and gives each new FLImageView an AvatarLoadListener. Each load callback
 * goes through onAvatarLoaded, which collects avatars until the count is reached and then starts
 * the animations. A tap on the invite button asks InviteService for a link, and InviteLinkAction
 * opens the invite screen and logs a usage event.
 */
package flipboard.gui.section.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.gui.ImageLoadListener;
import flipboard.io.Download;
import flipboard.io.DownloadResult;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.InviteService;
import flipboard.service.Section;
import flipboard.toolbox.DisplayUtil;
import flipboard.toolbox.lifecycle.ViewLifecycle;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.NavigationHelper;
import flipboard.util.SimpleObserver;

import java.util.ArrayList;
import java.util.List;

public class CoverContributors extends LinearLayout {
    /**
     * Number of avatars the current build waits for; onAvatarLoaded starts the animation when the
     * avatars list reaches exactly this size.
     */
    int expectedCount = 0;
    int loadedCount = 0;
    /**
     * Set by SectionCover before each build; the invite flow reads its remote id, title, image and
     * partner info.
     */
    Section section;
    /**
     * Non-null only when the last build allowed all contributors; it is then the last child and is
     * animated after the avatars.
     */
    View inviteView;
    /**
     * Holds avatars in the order their loads finished, not their order in the row, so the stagger
     * in ScaleInAction follows load order.
     */
    final List<FLImageView> avatars = new ArrayList<>(6);
    final OvershootInterpolator interpolator = new OvershootInterpolator();
    final ButterKnife.Action<View> avatarAction = new ScaleInAction(this);

    // Once every expected avatar has finished loading, all avatars (and the invite view) are animated in.
    static void onAvatarLoaded(CoverContributors coverContributors, FLImageView avatar) {
        // Success and failure both land here, so every avatar counts toward expectedCount whatever
        // its load outcome.
        coverContributors.avatars.add(avatar);
        if (coverContributors.avatars.size() == coverContributors.expectedCount) {
            // Example: with one avatar and no invite view, that avatar scales in alone with no
            // start delay; two or more views go through ScaleInAction with staggered delays.
            if (coverContributors.expectedCount != 1 || coverContributors.inviteView != null) {
                // The invite view is appended last, so it gets the highest index and the longest
                // delay.
                List<View> itemsToAnimate = new ArrayList<>(coverContributors.avatars);
                if (coverContributors.inviteView != null) {
                    itemsToAnimate.add(coverContributors.inviteView);
                }
                ButterKnife.apply(itemsToAnimate, coverContributors.avatarAction);
                return;
            }
            avatar.setScaleX(0.0f);
            avatar.setScaleY(0.0f);
            avatar.setVisibility(View.VISIBLE);
            avatar.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).setInterpolator(coverContributors.interpolator).start();
        }
    }

    public CoverContributors(Context context) {
        this(context, null);
    }

    public CoverContributors(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CoverContributors(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Avatars sit side by side.
        setOrientation(HORIZONTAL);
    }

    @OnClick({R.id.section_cover_invite})
    public void inviteContributors() {
        // Precondition: this view's context must be a FlipboardActivity, or the cast throws.
        FlipboardActivity flipboardActivity = (FlipboardActivity) getContext();
        // bindTo ties the request to this view's lifecycle, and subscribing is what starts it; the
        // returned link is handled in InviteLinkAction.
        InviteService.createInviteLink(flipboardActivity, this.section.meta.remoteid, this.section.getTitle(), this.section.meta.getImage(), true).doOnNext(new InviteLinkAction(this, flipboardActivity)).compose(ViewLifecycle.bindTo(this)).subscribe(new SimpleObserver());
    }

    /** Grows each view in from nothing, one after another. */
    static final class ScaleInAction implements ButterKnife.Action<View> {
        final CoverContributors contributors;

        ScaleInAction(CoverContributors coverContributors) {
            this.contributors = coverContributors;
        }

        @Override
        public final void apply(View view, int index) {
            view.setScaleX(0.0f);
            view.setScaleY(0.0f);
            view.setVisibility(View.VISIBLE);
            // Example: the third view, index 2, waits 100 ms and then grows over 200 ms with the
            // shared overshoot interpolator.
            view.animate().setStartDelay(index * 50L).setDuration(200L).scaleX(1.0f).scaleY(1.0f).setInterpolator(this.contributors.interpolator).start();
        }
    }

    /**
     * Builds the contributors' avatars, hidden until all have loaded, and, when all contributors may
     * be shown, the invite view after them.
     */
    static final class BuildAvatarsRunnable implements Runnable {
        final CoverContributors coverContributors;
        final boolean showAllContributors;
        final List<ContributorEntry> contributors;

        BuildAvatarsRunnable(CoverContributors coverContributors, boolean showAllContributors, List<ContributorEntry> contributors) {
            this.coverContributors = coverContributors;
            this.showAllContributors = showAllContributors;
            this.contributors = contributors;
        }

        @Override
        public final void run() {
            CoverContributors view = this.coverContributors;
            // Clearing both the children and the avatars list lets the row be rebuilt on each
            // contributors update without mixing builds.
            view.removeAllViews();
            view.avatars.clear();
            // Example: five contributors give five avatars when all may be shown and one
            // otherwise; an empty list gives zero avatars, so onAvatarLoaded is never called for
            // this build.
            int count = showAllContributors ? contributors.size() : Math.min(1, contributors.size());
            // Each avatar is a 32 dp square with 4 dp of horizontal margin on each side.
            int size = DisplayUtil.dpToPx(32.0f, view.getContext());
            int margin = DisplayUtil.dpToPx(4.0f, view.getContext());
            // Reset first so a build without the invite leaves no stale reference for
            // onAvatarLoaded to animate.
            view.inviteView = null;
            if (showAllContributors) {
                view.inviteView = View.inflate(view.getContext(), R.layout.section_cover_invite, null);
                view.inviteView.setVisibility(View.INVISIBLE);
            }
            // Set before any image load starts so every callback compares against this build's
            // count.
            view.expectedCount = count;
            for (int i = 0; i < count; i++) {
                FLImageView avatar = new FLImageView(view.getContext());
                avatar.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(margin, 0, margin, 0);
                view.addView(avatar, params);
                // The listener is attached before setImage so it is in place by the time the load
                // completes.
                avatar.setListener(new AvatarLoadListener(this, avatar));
                avatar.setImage(contributors.get(i).image);
            }
            if (view.inviteView != null) {
                view.addView(view.inviteView);
                // Binding after the invite view is added lets ButterKnife find
                // section_cover_invite in the hierarchy and connect it to inviteContributors.
                ButterKnife.bind(view);
            }
        }
    }

    /**
     * Reports each avatar's load outcome to onAvatarLoaded; status changes are ignored.
     */
    static final class AvatarLoadListener implements ImageLoadListener {
        final BuildAvatarsRunnable owner;
        final FLImageView avatar;

        AvatarLoadListener(BuildAvatarsRunnable owner, FLImageView imageView) {
            this.owner = owner;
            this.avatar = imageView;
        }

        @Override
        public final void onImageLoaded(DownloadResult downloadJob) {
            CoverContributors.onAvatarLoaded(this.owner.coverContributors, this.avatar);
        }

        @Override
        public final void onLoadFailed() {
            // Counting a failure too keeps one bad image from holding back the whole row's
            // animation.
            CoverContributors.onAvatarLoaded(this.owner.coverContributors, this.avatar);
        }

        @Override
        public final void onStatusChanged(Download.Status status) {
        }
    }

    /**
     * Receives the generated invite link as a (url, text) pair and opens the invite screen for it.
     */
    static final class InviteLinkAction implements rx.functions.Action1<Pair<String, String>> {
        final CoverContributors contributors;
        final FlipboardActivity activity;

        InviteLinkAction(CoverContributors coverContributors, FlipboardActivity flipboardActivity) {
            this.contributors = coverContributors;
            this.activity = flipboardActivity;
        }

        @Override
        public final void call(Pair<String, String> pair) {
            String inviteUrl = pair.first;
            String inviteText = pair.second;
            Account account = FlipboardManager.instance.user.getAccount("flipboard");
            // The invite view is hidden and the row shifted right by half of the invite width plus
            // the container padding only while inviteContributor runs; both are undone right after
            // it returns. Example: a 100 px invite view and 20 px padding give a 60 px shift.
            this.contributors.inviteView.setVisibility(View.INVISIBLE);
            this.contributors.setTranslationX((this.contributors.inviteView.getWidth() + this.contributors.getResources().getDimensionPixelSize(R.dimen.section_item_container_padding)) / 2.0f);
            NavigationHelper.inviteContributor(this.activity, account.getName(), this.contributors.section.getTitle(), inviteUrl, inviteText);
            this.contributors.setTranslationX(0.0f);
            this.contributors.inviteView.setVisibility(View.VISIBLE);
            // Logs the tap with the magazine id, invite URL, partner id, an email target and the
            // magazine cover as origin.
            UsageEvent.create(UsageEvent.EventAction.tap_invite_contributor, UsageEvent.EventCategory.general).set(UsageEvent.CommonEventData.magazine_id, this.contributors.section.meta.remoteid).set(UsageEvent.CommonEventData.url, inviteUrl).set(UsageEvent.CommonEventData.partner_id, this.contributors.section.partnerInfo.partnerId).set(UsageEvent.CommonEventData.target_id, UsageEvent.InviteTarget.email).set(UsageEvent.CommonEventData.nav_from, UsageEvent.InviteFrom.magazine_cover).submit();
        }
    }
}
