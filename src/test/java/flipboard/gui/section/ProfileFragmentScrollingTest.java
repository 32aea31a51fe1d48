/*
 * Checks the account pane of the content drawer. openProfile starts the drawer from a
 * LaunchActivity and returns the view of the fragment tagged "PROFILE". Tests tap parts of that
 * view by their shown text or by id, then use started() to read which screen each tap opened and
 * with which "sid" extra. started() removes one start per call, so each tap is followed by exactly
 * one read. Changes to the user or to the config are made before openProfile, so that the pane is
 * built with them.
 */
package flipboard.gui.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import flipboard.activities.ContentDrawerActivity;
import flipboard.activities.ContentDrawerPhoneActivity;
import flipboard.activities.ContentDrawerPhoneTest;
import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.app.testing.AppTestCase;
import flipboard.service.FlipboardManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class ProfileFragmentScrollingTest extends AppTestCase {
    FlipboardActivity activity;

    /** The drawer's account pane, as openContentDrawerOnAccount shows it. */
    View openProfile() throws Exception {
        // The launcher is built but never set up; it only serves as the activity the drawer is
        // started from.
        Activity launcher = Robolectric.buildActivity(flipboard.activities.LaunchActivity.class).get();
        ContentDrawerActivity.openContentDrawerOnAccount(launcher);
        activity = (ContentDrawerPhoneActivity) startNext(launcher);
        // Fragment transactions run on the main looper, so it is drained before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("PROFILE").getView();
    }

    /** The screen started last and its section; lets ButterKnife take the next click. */
    String started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String name = intent.getComponent().getClassName();
        // lastIndexOf keeps the leading dot: "flipboard.activities.FeedActivity" becomes
        // ".FeedActivity". A missing "sid" extra is null and prints as "null".
        return name.substring(name.lastIndexOf('.')) + " " + intent.getStringExtra("sid");
    }

    void tapText(View root, String text) {
        // First pass: a touchable TextView whose whole text equals the wanted text.
        for (View view : root.getTouchables()) {
            if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        // Second pass: each child of the magazine grid is a row of tiles. The first tile whose
        // visible texts contain the text is clicked, as for "Tech Notes".
        ViewGroup list = (ViewGroup) root.findViewById(R.id.profile_tab_magazine_grid);
        for (int row = 0; row < list.getChildCount(); row++) {
            ViewGroup tiles = (ViewGroup) list.getChildAt(row);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if (visibleTexts(tiles.getChildAt(i)).contains(text)) {
                    tiles.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    @Test
    public void signedInProfileShowsAccountAndOpensWhatItsPartsSay() throws Exception {
        View root = openProfile();
        // Exact specs give every view a size before its visible texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("Pat Reader", "3 Articles", "12 Followers", "Tech Notes", "+ Create magazine")));
        tapText(root, "3 Articles");
        // The author feed is started from the peeked intent, and its article title is awaited.
        // started() then removes that same intent.
        final Activity articles = startIntent(shadowOf(activity).peekNextStartedActivity());
        assertEquals(".FeedActivity auth/flipboard/author/1001", started());
        waitFor(() -> screenTexts(articles).contains("Three tools I use daily"));
        tapText(root, "12 Followers");
        assertEquals(".FeedActivity flipboard/followers/1001", started());
        // "5 Likes" is not among the texts checked above, but tapText must still find it.
        tapText(root, "5 Likes");
        assertEquals(".FeedActivity flipboard/likes/1001", started());
        tapText(root, "Tech Notes");
        assertEquals(".FeedActivity flipboard/magazine/tech", started());
        tapText(root, "+ Create magazine");
        // The create-magazine start carries the boolean extra "create_magazine" in place of a
        // "sid".
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("create_magazine", false));
        root.findViewById(R.id.settings_button).performClick();
        assertEquals(".SettingsActivity null", started());
        root.findViewById(R.id.find_friends_button).performClick();
        assertEquals(".FeedActivity flipboard/findfriends/1001", started());
    }

    @Test
    public void unconfirmedEmailShowsConfirmHeaderAndCreationGoesToSettings() throws Exception {
        // This is set before openProfile so that the pane is built with the confirm-email header.
        FlipboardManager.instance.user.getAccount("flipboard").userInfo.confirmedEmail = false;
        View root = openProfile();
        assertNotNull(root.findViewById(R.id.confirm_email_view));
        root.findViewById(R.id.confirm_email_view).performClick();
        assertEquals(".SettingsActivity null", started());
        ProfileFragmentScrolling fragment = (ProfileFragmentScrolling) activity.getSupportFragmentManager().findFragmentByTag("PROFILE");
        // The fragment's profile click, called directly, also leads to settings while the email is
        // unconfirmed.
        fragment.onProfileClicked();
        assertEquals(".SettingsActivity null", started());
    }

    @Test
    public void signingOutRebuildsProfileForAnonymousUser() throws Exception {
        final View root = openProfile();
        FlipboardManager.instance.signOut("flipboard");
        // Signing out rebuilds the pane for an anonymous user; the login button marks that the
        // rebuild is done.
        waitFor(() -> root.findViewById(R.id.login_button) != null);
        assertNull(root.findViewById(R.id.profile_tab_magazine_grid));
        root.findViewById(R.id.create_account_button).performClick();
        assertEquals(".LoginActivity null", started());
        root.findViewById(R.id.login_button).performClick();
        assertEquals(".LoginActivity null", started());
        assertTrue(visibleTexts(root).contains(activity.getString(R.string.anonymous_user)));
    }

    @Test
    public void userChangesRebindHeaderAndSettingCanHideFindFriends() throws Exception {
        // This is set before the pane opens, and the find-friends button is then hidden.
        FlipboardManager.instance.getConfigSetting().EnableSuggestedFollows = false;
        final View root = openProfile();
        assertEquals(View.GONE, root.findViewById(R.id.find_friends_button).getVisibility());
        // The account is renamed and a section is added, and the header must come to show the new
        // name.
        FlipboardManager.instance.user.getAccount("flipboard").name = "Pat R.";
        FlipboardManager.instance.user.addSection(new flipboard.service.Section("flipboard/topic/design", "Design", "topic", "flipboard", null));
        waitFor(() -> visibleTexts(root).contains("Pat R."));
    }
}
