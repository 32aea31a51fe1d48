/*
 * Exercises several screens at phone size, and some of them at tablet size through method-level
 * overrides. The screens are the debug layout previews, the detail screen while its server is
 * silent, missing or serving, the first-run page, the server-address setting, the loading dialog
 * tied to a subscription, and fragment lifecycle publishing. Each test builds its activity
 * directly through Robolectric instead of the launcher and reads visible texts through the base
 * class helpers. Where work is posted or comes from the server, a test runs the main looper or
 * waitFor before asserting. The nested fragment records lifecycle events and menu clicks in one
 * list, so a test can check both and their order.
 */
package flipboard.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import flipboard.app.R;
import flipboard.app.testing.AppTestCase;
import flipboard.gui.dialog.ProgressDialog;
import flipboard.gui.firstrun.ScrollingTagCloud;
import flipboard.service.ApiClient;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.lifecycle.LifecycleEvent;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SmallerScreensTest extends AppTestCase {
    @Test
    public void debugLayoutListsTemplatePreviews() {
        DebugLayoutActivity activity = Robolectric.buildActivity(DebugLayoutActivity.class).setup().get();
        assertTrue(screenTexts(activity).contains("Layout templates"));
        ListView list = (ListView) activity.findViewById(R.id.settings_listview);
        assertEquals(3, list.getAdapter().getCount());
        View preview = list.getAdapter().getView(1, null, list);
        // Measures exactly 720 px wide with height spec 0, which is UNSPECIFIED, then lays out and
        // draws into a bitmap so the preview goes through a full draw pass; its height must then
        // exceed its width, a portrait page.
        preview.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        preview.layout(0, 0, 720, preview.getMeasuredHeight());
        preview.draw(new Canvas(Bitmap.createBitmap(720, preview.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(preview instanceof SectionPagePreviewView);
        assertTrue(preview.getMeasuredHeight() > 720);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void debugLayoutIsGridOnTablets() {
        DebugLayoutActivity activity = Robolectric.buildActivity(DebugLayoutActivity.class).setup().get();
        // On tablets the layout has no settings list, so findGrid searches the whole decor tree
        // for the grid instead.
        assertEquals(null, activity.findViewById(R.id.settings_listview));
        GridView grid = findGrid(activity.getWindow().getDecorView());
        assertEquals(2, grid.getNumColumns());
        View landscapePreview = grid.getAdapter().getView(2, null, grid);
        // The third preview, measured at 300 px wide, must come out shorter than it is wide.
        landscapePreview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        assertTrue(landscapePreview.getMeasuredHeight() < 300);
    }

    /**
     * Depth-first search that checks the view itself first and then its children in order,
     * returning the first GridView found; it returns null when the tree holds none, and the tablet
     * test then fails on the next call.
     */
    static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletDetailWithoutItemShowsEmptyViewWhileLoading() throws Exception {
        Intent intent = new Section("flipboard/magazine/none", "Gone", "magazine", "flipboard", null).createIntent(app, null).setClass(app, DetailActivity.class);
        // A ServerSocket on port 0 takes a free port that accepts connections but never writes a
        // reply, so the detail screen stays in its loading state while the assertions run;
        // try-with-resources closes the socket afterwards.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            pointAt(silent.getLocalPort());
            DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_indicator_with_text).getVisibility());
            // While it loads, the screen already shows the no-content text formatted with the
            // section title.
            assertTrue(screenTexts(activity).contains(activity.getString(R.string.no_content_section_format, "Gone")));
        }
        // Pointed back at the test server, the unknown section's load finishes and the indicator
        // goes GONE; then a known section with a null title must show an item's text once content
        // arrives.
        pointAt(server.port());
        final DetailActivity missing = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> missing.findViewById(R.id.loading_indicator_with_text).getVisibility() == View.GONE);
        intent = new Section("flipboard/magazine/tech", null, "magazine", "flipboard", null).createIntent(app, null).setClass(app, DetailActivity.class);
        final DetailActivity loaded = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> screenTexts(loaded).contains("Notes on making a keyboard quieter at home."));
    }

    @Test
    public void firstRunShowsTagCloudOrPlainPage() {
        FirstRunActivity activity = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first page holds the tag cloud while the config setting allows it; switching
        // EnableTagCloud off before building a second activity gives the plain welcome text
        // instead.
        assertTrue(((android.view.ViewGroup) activity.pager.getChildAt(0)).getChildAt(0) instanceof ScrollingTagCloud);
        assertTrue(screenTexts(activity).contains("Technology"));
        FlipboardManager.instance.getConfigSetting().EnableTagCloud = false;
        FirstRunActivity plain = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenTexts(plain).contains(plain.getString(R.string.first_run_welcome)));
    }

    @Test
    public void settingsShowAndChangeTheServerAddressRequestsGoTo() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The setting's summary shows the address that the base class wrote before the test.
        assertTrue(screenTexts(activity).containsAll(Arrays.asList("Server address", "http://localhost:" + server.port())));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Clicking row 0 opens the edit dialog of the server-URL preference; setting its text and
        // pressing the positive button saves the new value.
        list.performItemClick(list.getChildAt(0), 0, 0);
        EditTextPreference preference = (EditTextPreference) ((PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container)).findPreference(ApiClient.SERVER_URL_SETTING);
        preference.getEditText().setText("http://127.0.0.1:" + server.port() + "/");
        ((AlertDialog) preference.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenTexts(activity).contains("http://127.0.0.1:" + server.port() + "/"));
        // The summary shows the typed value with its trailing slash, while the client's base URL
        // is expected without it.
        assertEquals("http://127.0.0.1:" + server.port(), FlipboardManager.instance.getApiClient().getBaseUrl());
    }

    @Test
    public void loadingDialogShowsAndFollowsSubscription() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The builder returns the dialog, which must show the given message and not be cancelable.
        ProgressDialog dialog = activity.createLoadingDialog().setMessage(R.string.compose_message).show();
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(dialog.isCancelable());
        assertEquals(activity.getString(R.string.compose_message), shadowOf((android.app.ProgressDialog) dialog.getDialog()).getMessage().toString());
        dialog.dismiss();
        PublishSubject<String> source = PublishSubject.create();
        // Subscribing through the transformer shows a dialog under fragment tag loading; its
        // dismissal after unsubscribing is only checked after idling the main looper.
        Subscription subscription = source.compose(activity.createLoadingDialog().<String>toTransformer()).subscribe();
        Dialog shown = ((ProgressDialog) activity.getSupportFragmentManager().findFragmentByTag("loading")).getDialog();
        assertTrue(shown.isShowing());
        subscription.unsubscribe();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
    }

    /** A fragment with a menu whose toolbar item clicks it records. */
    public static class MenuFragment extends FlipboardFragment {
        /**
         * Holds both lifecycle events and menu item titles, in arrival order.
         */
        final List<Object> seen = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this call the fragment's options handler would not receive the toolbar
            // click.
            setHasOptionsMenu(true);
            // Subscribing in onCreate misses ATTACH, which comes earlier, so the expected list for
            // this fragment starts at CREATE.
            lifecycle().subscribe(new Action1<LifecycleEvent>() {
                @Override
                public void call(LifecycleEvent event) {
                    seen.add(event);
                }
            });
        }

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
            // A plain view gives the fragment a view, so CREATE_VIEW and DESTROY_VIEW are
            // published.
            return new View(getActivity());
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            seen.add(item.getTitle());
            // Returning true marks the item as handled.
            return true;
        }
    }

    @Test
    public void fragmentsPublishLifecycleTagStartsAndTakeToolbarClicks() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        MenuFragment fragment = new MenuFragment();
        // The support fragment goes through the support manager, while the preference fragment
        // below uses the framework manager.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        LifecyclePreferenceFragment preferences = new LifecyclePreferenceFragment();
        final List<LifecycleEvent> preferenceEvents = new ArrayList<>();
        // Subscribed before the fragment is added, so this list begins with ATTACH.
        preferences.lifecycle().subscribe(new Action1<LifecycleEvent>() {
            @Override
            public void call(LifecycleEvent event) {
                preferenceEvents.add(event);
            }
        });
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, preferences).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getToolbar().getMenu().add(0, 7, 0, "Refresh");
        // Id 7 is added at runtime; performing it dispatches to the fragment's handler, which
        // records the title Refresh.
        activity.getToolbar().getMenu().performIdentifierAction(7, 0);
        assertTrue(fragment.seen.contains("Refresh"));
        fragment.startActivity(new Intent(activity, ComposeActivity.class));
        // Starting from the fragment marks the intent with launched_by_flipboard_activity set to
        // true.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("launched_by_flipboard_activity", false));
        // Drives the rest of the lifecycle through to destroy; the recorded title is then removed
        // so that only events are compared.
        controller.pause().stop().destroy();
        List<Object> events = new ArrayList<>(fragment.seen);
        events.remove("Refresh");
        assertEquals(Arrays.asList(LifecycleEvent.CREATE, LifecycleEvent.CREATE_VIEW, LifecycleEvent.START, LifecycleEvent.RESUME,
                LifecycleEvent.PAUSE, LifecycleEvent.STOP, LifecycleEvent.DESTROY_VIEW, LifecycleEvent.DESTROY, LifecycleEvent.DETACH), events);
        assertEquals(Arrays.asList(LifecycleEvent.ATTACH, LifecycleEvent.CREATE, LifecycleEvent.CREATE_VIEW, LifecycleEvent.START, LifecycleEvent.RESUME,
                LifecycleEvent.PAUSE, LifecycleEvent.STOP, LifecycleEvent.DESTROY_VIEW, LifecycleEvent.DESTROY, LifecycleEvent.DETACH), preferenceEvents);
    }
}
