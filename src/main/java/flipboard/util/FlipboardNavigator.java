/*
 * Static entry points that build Intents and start the login, compose, contributors and section
 * screens from the caller. Magazines, followers, likes and find-friends lists are opened as
 * synthetic Sections whose remote ids are built from a prefix plus the uid, then launched through
 * Section.createIntent. Magazine creation first checks the signed-in account on the global
 * FlipboardManager.
 */
package flipboard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import flipboard.activities.ComposeActivity;
import flipboard.activities.ContributorsActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.FlipboardFragment;
import flipboard.activities.LoginActivity;
import flipboard.gui.personal.NotificationsFragment;
import flipboard.model.Magazine;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

/** Opens the app's screens. */
public final class FlipboardNavigator {
    private FlipboardNavigator() {
    }

    public static FlipboardFragment createNotificationsFragment() {
        return new NotificationsFragment();
    }

    /** The create-account step of the sign-in screen; its result goes to the activity. */
    public static void startCreateAccount(Activity activity, boolean fromFirstRun, String navFrom, String email, int requestCode) {
        // Started for a result, so the answer returns to this activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("create_account", true), requestCode);
    }

    public static void openCreateAccount(Context context, String navFrom) {
        // Started without a result; navFrom travels as the source extra.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("create_account", true).putExtra("source", navFrom));
    }

    public static void openSection(FlipboardActivity activity, Section section, String navFrom) {
        // navFrom travels in a Bundle under the source key, which is handed to createIntent.
        Bundle extras = new Bundle();
        extras.putString("source", navFrom);
        activity.startActivity(section.createIntent(activity, extras));
    }

    public static void openMagazine(FlipboardActivity activity, Magazine magazine, String navFrom) {
        // The section is built from the magazine's fields. magazineTarget is copied into meta
        // because the constructor does not take it.
        Section section = new Section(magazine.remoteid, magazine.title, "magazine", "flipboard", magazine.image);
        section.meta.magazineTarget = magazine.magazineTarget;
        openSection(activity, section, navFrom);
    }

    /** The section of the people who follow the user. */
    public static void openFollowers(FlipboardActivity activity, String uid, String name, int count) {
        // The remote id is "flipboard/followers/" plus the uid, and the source is always
        // "profile".
        openSection(activity, new Section("flipboard/followers/" + uid, name, "followers", "flipboard", null), "profile");
    }

    /** The section of the items the user liked. */
    public static void openLikes(FlipboardActivity activity, String uid, String navFrom) {
        openSection(activity, new Section("flipboard/likes/" + uid, null, "likes", "flipboard", null), navFrom);
    }

    /** The section of people the user may know. */
    public static void openFindFriends(Context context, String uid, String navFrom) {
        // Uses the Context directly and passes no extras, so any Context, not only an activity,
        // can start it.
        context.startActivity(new Section("flipboard/findfriends/" + uid, null, "people", "flipboard", null).createIntent(context, null));
    }

    /**
     * Opens magazine creation for a signed-in user whose email is confirmed; otherwise runs
     * whenUnconfirmed, which sends the user where the email can be confirmed.
     */
    public static void openMagazineCreation(FlipboardActivity activity, String navFrom, boolean fromFlip, String item, String section, int requestCode, Runnable whenUnconfirmed) {
        // The account is looked up at call time. A missing account counts as unconfirmed, so
        // anonymous users also get whenUnconfirmed.
        Account account = FlipboardManager.instance.user.getAccount("flipboard");
        if (account == null || !account.userInfo.confirmedEmail) {
            whenUnconfirmed.run();
        } else {
            // The result comes back to the activity under requestCode.
            activity.startActivityForResult(new Intent(activity, ComposeActivity.class).putExtra("create_magazine", true), requestCode);
        }
    }

    public static void showContributors(Context context, String remoteid) {
        // The remote id travels as the sid extra.
        context.startActivity(new Intent(context, ContributorsActivity.class).putExtra("sid", remoteid));
    }
}
