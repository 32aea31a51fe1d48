/*
 * Robolectric tests of the phone content drawer. Each test starts from the drawer that launchApp
 * opens. It taps rows through the real list adapters and drains the main looper so posted work
 * runs. It then checks the current drill-down pane, the started Intents, toasts, dialogs and the
 * global FlipboardManager user. launchApp, waitFor, screenTexts, startNext, startIntent and server
 * come from the AppTestCase base class. Some tests replace FlipboardManager.instance after
 * deleting user.json, or stop the server, so expectations depend on the state the base class sets
 * up.
 */
package flipboard.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import flipboard.app.testing.AppTestCase;
import flipboard.gui.ContentDrawerView;
import flipboard.gui.FLSearchView;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.UsageLogger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the device configuration at 360 by 640 dp, so resources are chosen the same way on every
 * run.
 */
@Config(qualifiers = "w360dp-h640dp")
public class ContentDrawerPhoneTest extends AppTestCase {
    ContentDrawerPhoneActivity drawer;

    @Before
    public void openDrawer() throws Exception {
        drawer = (ContentDrawerPhoneActivity) launchApp();
        waitFor(() -> screenTexts(drawer).contains("Featured"));
    }

    ContentDrawerView current() {
        // The flipper's visible child is the pane for the current drill-down level.
        return (ContentDrawerView) drawer.drillDownViewFlipper.getCurrentView();
    }

    /** Taps the row with the title in the list, as a user would. */
    static void tap(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((ContentDrawerListItem) list.getAdapter().getItem(i)).getTitle())) {
                // performItemClick runs the list's click listener; idling the main looper then
                // runs anything the click posted.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing title fails the test instead of silently doing nothing.
        throw new AssertionError("no row " + title);
    }

    Intent nextStarted() {
        // Robolectric removes the Intent it returns, so each call consumes one; it returns null
        // when nothing is pending.
        return shadowOf(drawer).getNextStartedActivity();
    }

    static void confirm(Activity activity, String tag) {
        // Idles first so the dialog fragment shown by the action exists, presses its positive
        // button, then idles again to run what the button posted.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FlipboardActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherOpensPhoneDrawerWithTopLevelRows() {
        assertTrue(screenTexts(drawer).containsAll(Arrays.asList("Add more favorites", "Profile", "Favorites", "Notifications", "My magazines", "Featured", "Accounts")));
    }

    @Test
    public void eachOpenFlagShowsItsPane() {
        ContentDrawerActivity.openContentDrawerOnAccount(drawer);
        assertNotNull(((FlipboardActivity) startNext(drawer)).getSupportFragmentManager().findFragmentByTag("PROFILE"));
        ContentDrawerActivity.openFavorites(drawer, 2);
        assertNotNull(((FlipboardActivity) startNext(drawer)).getSupportFragmentManager().findFragmentByTag("FOLLOWING"));
        ContentDrawerActivity.openNotifications(drawer);
        assertNotNull(((FlipboardActivity) startNext(drawer)).getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS"));
        ContentDrawerActivity.openSelection(drawer, "featured");
        ContentDrawerPhoneActivity selected = (ContentDrawerPhoneActivity) startNext(drawer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Featured topics", ((ContentDrawerView) selected.drillDownViewFlipper.getCurrentView()).title);
    }

    @Test
    public void feedToolbarOpensDrawerWithItsSectionAsOrigin() {
        // The expected origin id assumes that the user's first saved section is
        // flipboard/topic/technology.
        Intent feedIntent = FlipboardManager.instance.user.getSections().get(0).createIntent(drawer, null);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, feedIntent).setup().get();
        feed.getToolbar().getMenu().performIdentifierAction(0, 0);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(ContentDrawerPhoneActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("flipboard/topic/technology", opened.getStringExtra("extra_origin_section_id"));
    }

    @Test
    public void handlerMessagesResetOrUpdateTheRoot() {
        // The root pane is kept so it can be checked after the reset message returns the flipper
        // to it.
        ContentDrawerView root = current();
        tap(root.listView, "Featured");
        FlipboardManager.instance.getContentDrawerHandler().notifyObservers(flipboard.service.ContentDrawerHandler.ContentDrawerHandlerMessage.SECTIONS_RESET, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.drillDownViewFlipper.isAtRoot());
        // Removing a magazine straight from the list is not announced. The addSection call after
        // it fires SECTION_ADDED, and row 4 of the root is then expected to hold one child.
        FlipboardManager.instance.user.magazines.remove(0);
        FlipboardManager.instance.user.addSection(new flipboard.service.Section("flipboard/topic/design", "Design", "topic", "flipboard", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root.adapter.getItem(4).getChildren().size());
    }

    @Test
    public void drillIntoFolderAndStepBack() {
        tap(current().listView, "Featured");
        assertEquals("Featured topics", current().title);
        assertEquals(3, current().adapter.getCount());
        assertFalse(drawer.drillDownViewFlipper.isAtRoot());
        // Back steps up one level instead of finishing. Accounts followed by a service leaves
        // three panes, and onSearchRequested then returns to the first one while the activity
        // stays open.
        drawer.onBackPressed();
        assertTrue(drawer.drillDownViewFlipper.isShowingFirstChild());
        tap(current().listView, "Accounts");
        tap(current().listView, "Twitter");
        assertEquals(3, drawer.drillDownViewFlipper.getChildCount());
        assertTrue(drawer.onSearchRequested());
        assertTrue(drawer.drillDownViewFlipper.isShowingFirstChild());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void openingSectionNeedsNetworkThenFollowsAndOpensIt() {
        tap(current().listView, "Featured");
        // The real network info is kept so it can be restored after the offline tap.
        ConnectivityManager connectivity = (ConnectivityManager) drawer.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // While offline, the tap shows the no-network toast and starts nothing.
        tap(current().listView, "Design");
        assertEquals(drawer.getString(flipboard.app.R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, the same tap opens the section, with its id in the sid extra, and adds it
        // to the user's followed sections.
        tap(current().listView, "Design");
        assertEquals("flipboard/topic/design", nextStarted().getStringExtra("sid"));
        assertNotNull(FlipboardManager.instance.user.findSection("flipboard/topic/design"));
    }

    @Test
    public void anonymousUserOpensSectionAndSeesItsItems() throws Exception {
        // Deleting user.json and rebuilding FlipboardManager gives a user with a null uid, as the
        // User constructor produces without its file.
        new File(drawer.getFilesDir(), "user.json").delete();
        FlipboardManager.instance = new FlipboardManager(drawer.getApplication());
        assertNull(FlipboardManager.instance.user.uid);
        tap(current().listView, "Featured");
        tap(current().listView, "Design");
        final Activity feed = startIntent(nextStarted());
        // waitFor polls until the feed shows an item loaded from the server.
        waitFor(() -> screenTexts(feed).contains("White space"));
    }

    @Test
    public void serviceListsLoadFromServer() throws Exception {
        tap(current().listView, "Accounts");
        tap(current().listView, "Twitter");
        // Service panes load their rows asynchronously, so each step waits for the expected row
        // count before asserting.
        waitFor(() -> current().adapter.getCount() == 2);
        assertEquals("Twitter", current().title);
        tap(current().listView, "Lists");
        waitFor(() -> current().adapter.getCount() == 2);
        assertEquals("twitter/lists/1", current().pageKey);
        // Two back presses return to the Accounts list. Its unsupported service shows the
        // not-supported text in place of a list.
        drawer.onBackPressed();
        drawer.onBackPressed();
        tap(current().listView, "LinkedIn");
        assertTrue(screenTexts(drawer).contains(drawer.getString(flipboard.app.R.string.account_info_service_not_support_read, "LinkedIn")));
        drawer.onBackPressed();
        tap(current().listView, "Reader");
        waitFor(() -> current().adapter.getCount() == 2);
        assertEquals("Pat Reader", current().adapter.getItem(0).getTitle());
    }

    @Test
    public void emptyOrFailedListShowsNoContent() throws Exception {
        tap(current().listView, "Accounts");
        tap(current().listView, "Twitter");
        waitFor(() -> current().adapter.getCount() == 2);
        // Stopping the server makes the next load fail. The pane must then stop loading, report no
        // content and show the no_content view.
        server.stop();
        tap(current().listView, "Lists");
        waitFor(() -> !current().loading);
        assertFalse(current().hasContent);
        assertEquals(View.VISIBLE, current().findViewById(flipboard.app.R.id.no_content).getVisibility());
    }

    @Test
    public void withoutAccountsServicesAskToSignIn() {
        // With no user file, the Reader row offers a create-account button. A service row starts
        // an Intent whose service extra names that service.
        new File(drawer.getFilesDir(), "user.json").delete();
        FlipboardManager.instance = new FlipboardManager(drawer.getApplication());
        tap(current().listView, "Accounts");
        tap(current().listView, "Reader");
        assertNotNull(drawer.drillDownViewFlipper.getCurrentView().findViewById(flipboard.app.R.id.create_account_button));
        drawer.onBackPressed();
        tap(current().listView, "Twitter");
        assertEquals("twitter", nextStarted().getStringExtra("service"));
    }

    @Test
    public void disabledRowLogsInAndActionRowActs() {
        tap(current().listView, "Featured");
        // A row that needs a login starts ServiceLoginActivity. The Notifications row starts an
        // Intent with open_in_notifications set.
        tap(current().listView, "LinkedIn news");
        Intent login = nextStarted();
        assertEquals(ServiceLoginActivity.class.getName(), login.getComponent().getClassName());
        drawer.onBackPressed();
        tap(current().listView, "Notifications");
        assertTrue(nextStarted().getBooleanExtra("open_in_notifications", false));
    }

    @Test
    public void notificationsOpenSocialCardSectionOrLogUnwanted() throws Exception {
        ContentDrawerActivity.openNotifications(drawer);
        final ContentDrawerPhoneActivity notifications = (ContentDrawerPhoneActivity) startNext(drawer);
        // The notifications list is the first child of the fragment's root view, and three entries
        // are expected from the server.
        final ListView list = (ListView) ((android.view.ViewGroup) notifications.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS").getView()).getChildAt(0);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // A like notification adds a social_card fragment, marked as opened from a notification,
        // for the magazine's section. The second entry opens its first section link. The third has
        // no link and logs a usage event.
        tap(list, "Sam Writer liked your item");
        SocialCardFragment card = (SocialCardFragment) notifications.getSupportFragmentManager().findFragmentByTag("social_card");
        assertTrue(card.openedFromNotification);
        assertEquals("flipboard/magazine/tech", card.section.meta.remoteid);
        FeedItem follow = (FeedItem) list.getAdapter().getItem(1);
        tap(list, follow.title);
        assertEquals(follow.sectionLinks.get(0).remoteid, shadowOf(notifications).getNextStartedActivity().getStringExtra("sid"));
        tap(list, ((FeedItem) list.getAdapter().getItem(2)).title);
        assertTrue(UsageLogger.instance.events.get(UsageLogger.instance.events.size() - 1).contains("notification_with_no_section_link"));
    }

    @Test
    public void removingMagazinesAsksThenUpdatesUserServerAndList() throws Exception {
        tap(current().listView, "My magazines");
        ContentDrawerView magazines = current();
        // The remove button comes from a freshly built view of row 1 and is passed to the drawer's
        // click handler as if tapped.
        View remove = magazines.adapter.getView(1, null, magazines.listView).findViewById(flipboard.app.R.id.sections_list_row_remove);
        drawer.onRemoveButtonClicked(remove);
        // The first confirmation removes the magazine and its section locally. A second dialog
        // with the same tag follows, and confirming it removes the account once the server
        // answers.
        confirm(drawer, "remove_account");
        assertNull(FlipboardManager.instance.user.findMagazine("twitter-news"));
        assertNull(FlipboardManager.instance.user.findSection("auth/twitter/list/news"));
        confirm(drawer, "remove_account");
        waitFor(() -> FlipboardManager.instance.user.getAccount("twitter") == null);
        // Removing the last magazine empties the list and shows the no-magazines cell.
        drawer.onRemoveButtonClicked(magazines.adapter.getView(0, null, magazines.listView).findViewById(flipboard.app.R.id.sections_list_row_remove));
        confirm(drawer, "remove_account");
        assertEquals(0, magazines.adapter.getCount());
        assertTrue(screenTexts(drawer).contains(drawer.getString(flipboard.app.R.string.add_more_favorites_no_magazines_cell)));
    }

    @Test
    public void searchOpensFindsAndBacksOut() {
        drawer.openSearch();
        // The looper is advanced 500 ms so that delayed work from openSearch has run before the
        // container is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, drawer.searchContainer.getVisibility());
        drawer.searchView.setSearchQuery("news");
        // The results list is the search view's second child, and each query is checked right
        // after it is set.
        ListView results = (ListView) ((android.view.ViewGroup) drawer.searchView).getChildAt(1);
        assertEquals("News list", ((ContentDrawerListItem) results.getAdapter().getItem(0)).getTitle());
        drawer.searchView.setSearchQuery("tech");
        tap(results, "Technology");
        assertEquals("flipboard/topic/technology", nextStarted().getStringExtra("sid"));
        // Back twice: search is still visible after the first press and hidden after the second,
        // and the activity stays open throughout.
        drawer.onBackPressed();
        assertEquals(View.VISIBLE, drawer.searchContainer.getVisibility());
        drawer.onBackPressed();
        assertEquals(View.GONE, drawer.searchContainer.getVisibility());
        assertFalse(drawer.isFinishing());
    }

    @Test
    public void stoppedDrawerIsRestoredOnceByTheNext() {
        tap(current().listView, "Featured");
        // After onStop, a new drawer is expected to show the same Featured pane with 3 rows and to
        // leave contentDrawerState null, so the saved state is used only once.
        drawer.onStop();
        ContentDrawerPhoneActivity next = Robolectric.buildActivity(ContentDrawerPhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Featured topics", ((ContentDrawerView) next.drillDownViewFlipper.getCurrentView()).title);
        assertEquals(3, ((ContentDrawerView) next.drillDownViewFlipper.getCurrentView()).adapter.getCount());
        assertNull(FlipboardManager.instance.contentDrawerState);
        next.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(next.isFinishing());
        assertTrue(screenTexts(next).contains("Accounts"));
    }

    @Test
    public void buttonsOpenSettingsLoginCreateAccountAndCompose() {
        // Each button is checked by the component of the next started Intent. An OK result for
        // createAccount is then fed back, and the drawer is expected to finish.
        drawer.onSettingsClicked(drawer.drillDownViewFlipper);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        drawer.login(null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        drawer.compose(null);
        assertEquals(ComposeActivity.class.getName(), nextStarted().getComponent().getClassName());
        drawer.createAccount(null);
        shadowOf(drawer).receiveResult(shadowOf(drawer).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(drawer.isFinishing());
    }
}
