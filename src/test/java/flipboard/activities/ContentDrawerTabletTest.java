/*
 * Drives the tablet content drawer in a landscape tablet configuration. Each test launches the app
 * through the base class, which yields the drawer activity, then clicks rows of its category list
 * and checks which fragment or list fills the right side. Two helpers wrap the recurring steps:
 * reading the fragment in the container and clicking a category. The click helper ends by running
 * the main looper, so posted work has taken effect before any assertion. The drawer field is set
 * afresh before every test and then replaced when a test moves to a newly started activity.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import flipboard.app.testing.AppTestCase;
import flipboard.gui.section.ProfileFragmentScrolling;
import flipboard.gui.toc.TocSubTabsFragment;
import flipboard.gui.personal.NotificationsFragment;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.ContentDrawerHandler.ContentDrawerHandlerMessage;
import flipboard.service.FlipboardManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The setup casts whatever launchApp returns to the tablet drawer, so under these qualifiers (960
 * by 600 dp, landscape, smallest width 600dp) the launch must land there or every test fails with
 * ClassCastException.
 */
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class ContentDrawerTabletTest extends AppTestCase {
    ContentDrawerTabletActivity drawer;

    @Before
    public void openDrawer() throws Exception {
        drawer = (ContentDrawerTabletActivity) launchApp();
        // Idling the main looper runs the work the launch posted, so the category selection and
        // right pane are settled before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment now in the right-hand container, or null when none is there, which
     * makes the instanceof checks fail.
     */
    Object rightPane() {
        return drawer.getSupportFragmentManager().findFragmentById(drawer.fragmentContainer.getId());
    }

    void tapCategory(int position) {
        // Passes no row view and uses the position as the id too, so a listener reading either
        // value sees the same number.
        drawer.categoriesListView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesSelectProfileFavoritesNotificationsOrGroupSections() {
        // Right after launch, position 1 is selected and shows the profile pane; the selected row
        // hides its right divider, so it joins the pane visually.
        assertTrue(rightPane() instanceof ProfileFragmentScrolling);
        assertEquals(1, drawer.categoriesAdapter.selectedPosition);
        View selectedRow = drawer.categoriesAdapter.getView(1, null, drawer.categoriesListView);
        assertEquals(View.GONE, selectedRow.findViewById(flipboard.app.R.id.content_drawer_cat_row_divider_right).getVisibility());
        tapCategory(2);
        assertTrue(rightPane() instanceof TocSubTabsFragment);
        tapCategory(3);
        assertTrue(rightPane() instanceof NotificationsFragment);
        tapCategory(4);
        // Category 4 does not use a fragment: the container is hidden and the sections list with
        // its own header takes its place, and category 5 reuses that list with a different header.
        assertEquals(View.GONE, drawer.fragmentContainer.getVisibility());
        assertEquals(View.VISIBLE, drawer.sectionsListView.getVisibility());
        assertEquals("My magazines", drawer.rightListHeader.getText().toString());
        assertEquals("Tech Notes", drawer.sectionsAdapter.getItem(0).getTitle());
        tapCategory(5);
        assertEquals("Featured topics", drawer.rightListHeader.getText().toString());
    }

    @Test
    public void openFlagsSelectTheirCategory() {
        // The open helper starts a new activity instead of switching in place, so the test builds
        // the captured intent into a second drawer and checks that it opens with category 3
        // selected.
        ContentDrawerActivity.openNotifications(drawer);
        Intent intent = shadowOf(drawer).getNextStartedActivity();
        assertEquals(ContentDrawerTabletActivity.class.getName(), intent.getComponent().getClassName());
        ContentDrawerTabletActivity notifications = Robolectric.buildActivity(ContentDrawerTabletActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, notifications.categoriesAdapter.selectedPosition);
    }

    @Test
    public void removingMagazineDropsItFromListsProfileAndServer() throws Exception {
        tapCategory(4);
        View remove = drawer.sectionsAdapter.getView(0, null, drawer.sectionsListView).findViewById(flipboard.app.R.id.sections_list_row_remove);
        // The removal only goes ahead once the confirmation with key remove_account is accepted;
        // after that the list has one row and the user no longer holds the magazine.
        drawer.onRemoveButtonClicked(remove);
        ContentDrawerPhoneTest.confirm(drawer, "remove_account");
        assertEquals(1, drawer.sectionsAdapter.getCount());
        assertEquals(null, FlipboardManager.instance.user.findMagazine("tech-mag"));
        final java.net.URL feed = new java.net.URL("http://localhost:" + server.port() + "/v1/feed?section=flipboard/magazine/tech&userid=1001");
        // Polls the server directly until the removed magazine's feed answers 404, so the later
        // pane checks run only after the server side has changed too.
        waitFor(() -> ((java.net.HttpURLConnection) feed.openConnection()).getResponseCode() == 404);
        tapCategory(1);
        List<String> profile = visibleTexts(drawer.fragmentContainer);
        assertTrue(profile.contains("News list") && !profile.contains("Tech Notes"));
        // Leaving for category 2 and coming back rebuilds the sections list, which shows the
        // removal lasts beyond the old adapter instance.
        tapCategory(2);
        tapCategory(4);
        assertEquals(Arrays.asList("News list", "Remove"), visibleTexts(drawer.sectionsListView));
    }

    @Test
    public void profileSelectedAgainKeepsItsPane() {
        ContentDrawerActivity.openContentDrawerOnAccount(drawer);
        // The account helper starts a new drawer activity, so the test swaps the field for that
        // activity before checking the profile pane.
        drawer = (ContentDrawerTabletActivity) startNext(drawer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(drawer.fragmentContainer).contains("Pat Reader"));
        tapCategory(4);
        // Visiting category 4 and then 1 must bring the same profile content back.
        tapCategory(1);
        assertTrue(visibleTexts(drawer.fragmentContainer).contains("Pat Reader"));
    }

    @Test
    public void listFromAnotherThreadChangesOnTheMainThread() throws Exception {
        int rows = drawer.categoriesAdapter.getCount();
        // subList is a view of the first four top-level items; it is sent as the new list from a
        // background thread.
        final List<ContentDrawerListItem> fewer = FlipboardManager.instance.getContentDrawerHandler().topLevelItems.subList(0, 4);
        Thread sender = new Thread(() -> FlipboardManager.instance.getContentDrawerHandler().notifyObservers(ContentDrawerHandlerMessage.SECTIONS_INVALIDATED, fewer));
        sender.start();
        sender.join();
        // Until the main looper runs, the row count is unchanged, which shows the update is posted
        // to the main thread rather than applied on the sender's thread.
        assertEquals(rows, drawer.categoriesAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, drawer.categoriesAdapter.getCount());
    }

    @Test
    public void backAtRootClosesDrawer() {
        // At the root category, back finishes the activity instead of stepping within the drawer.
        drawer.onBackPressed();
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void clickOutsideClosesAndStateKeepsCategory() {
        tapCategory(3);
        android.os.Bundle state = new android.os.Bundle();
        // Saves the state and builds a fresh activity from it, which must come back with category
        // 3 selected and stay open until the click outside finishes it.
        drawer.onSaveInstanceState(state);
        ContentDrawerTabletActivity next = Robolectric.buildActivity(ContentDrawerTabletActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, next.categoriesAdapter.selectedPosition);
        assertFalse(next.isFinishing());
        next.onClickOutside(null);
        assertTrue(next.isFinishing());
    }
}
