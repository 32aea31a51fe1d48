package flipboard.gui.section.cover;

import android.util.Pair;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.NavigationHelper;

final class CoverContributors$3 implements rx.functions.Action1<Pair<String, String>> {
    final CoverContributors contributors;
    final FlipboardActivity activity;

    CoverContributors$3(CoverContributors coverContributors, FlipboardActivity flipboardActivity) {
        this.contributors = coverContributors;
        this.activity = flipboardActivity;
    }

    @Override
    public final void call(Pair<String, String> pair) {
        Pair<String, String> pair2 = pair;
        // first is the invite URL; it is also logged as the event's url below.
        String str = pair2.first;
        String str2 = pair2.second;
        // Assumes the user has a "flipboard" account; getName() is called on it without a null
        // check.
        Account account = FlipboardManager.instance.user.getAccount("flipboard");
        // INVISIBLE keeps the invite view's space in the layout while hiding it.
        this.contributors.inviteView.setVisibility(4);
        // Shifts the row right by half of (invite width + padding) so the avatars are centred
        // without the invite view. Example: width 100 px and padding 16 px give a 58 px shift.
        this.contributors.setTranslationX((this.contributors.inviteView.getWidth() + this.contributors.getResources().getDimensionPixelSize(R.dimen.section_item_container_padding)) / 2.0f);
        NavigationHelper.inviteContributor(this.activity, account.getName(), this.contributors.section.getTitle(), str, str2);
        // The hide and shift are undone right after the call returns, so they only last for the
        // duration of inviteContributor.
        this.contributors.setTranslationX(0.0f);
        this.contributors.inviteView.setVisibility(0);
        UsageEvent.create(UsageEvent.EventAction.tap_invite_contributor, UsageEvent.EventCategory.general).set(UsageEvent.CommonEventData.magazine_id, this.contributors.section.meta.remoteid).set(UsageEvent.CommonEventData.url, str).set(UsageEvent.CommonEventData.partner_id, this.contributors.section.partnerInfo.partnerId).set(UsageEvent.CommonEventData.target_id, UsageEvent.InviteTarget.email).set(UsageEvent.CommonEventData.nav_from, UsageEvent.InviteFrom.magazine_cover).submit();
    }
}
