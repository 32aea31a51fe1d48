/*
 * Runs the tablet content drawer, built from two lists. The categories list is its own click
 * handler, and the sections list reports clicks to this activity. onCreate wires both lists and
 * pushes a fragment container onto the flipper if a "social_card" fragment already exists. It then
 * restores drawer state and applies the launching intent. Intent flags become category selections
 * through setSelectedPosition, and the selection survives recreation as two ints in the bundle.
 * Closing always finishes with a push and slide-out transition.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import flipboard.app.R;
import flipboard.gui.FLLabelTextView;
import flipboard.gui.SectionsListAdapter;
import flipboard.gui.section.ProfileFragmentScrolling;
import flipboard.gui.toc.TocSubTabsFragment;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.ContentDrawerHandler;
import flipboard.toolbox.MessageListener;
import flipboard.util.FlipboardNavigator;

/**
 * Content drawer for tablet layouts.
 */
public class ContentDrawerTabletActivity extends ContentDrawerActivity {

    ContentDrawerAdapter categoriesAdapter;
    SectionsListAdapter sectionsAdapter;
    ListView sectionsListView;
    ListView categoriesListView;
    FrameLayout fragmentContainer;

    /**
     * Each fragment is created once, when the activity instance is constructed, and is held for
     * its lifetime.
     */
    final FlipboardFragment profileFragment = ProfileFragmentScrolling.newInstance();
    final FlipboardFragment tocSubTabsFragment = new TocSubTabsFragment();
    final FlipboardFragment notificationsFragment = FlipboardNavigator.createNotificationsFragment();

    FLLabelTextView rightListHeader;
    View rightListSettings;

    MessageListener<ContentDrawerHandler, ContentDrawerHandler.ContentDrawerHandlerMessage, Object> handlerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rightListHeader = (FLLabelTextView) findViewById(R.id.content_drawer_right_list_header);
        rightListSettings = findViewById(R.id.content_drawer_right_list_settings);
        sectionsListView = (ListView) findViewById(R.id.content_drawer_sections_list_view);
        sectionsAdapter = new SectionsListAdapter(this);
        sectionsListView.setAdapter(sectionsAdapter);
        sectionsListView.setOnItemClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.content_drawer_fragment_container);

        categoriesListView = (ListView) findViewById(R.id.content_drawer_categories_list_view);
        categoriesAdapter = new ContentDrawerAdapter(this);
        categoriesListView.setAdapter(categoriesAdapter);
        categoriesListView.setOnItemClickListener(categoriesAdapter);

        // When the fragment manager already holds a "social_card" fragment, a container view is
        // added above the root without animation so it shows at once.
        Fragment f = getSupportFragmentManager().findFragmentByTag("social_card");
        if (f != null) {
            ViewGroup view = (ViewGroup) View.inflate(this, R.layout.fragment_container, null);
            drillDownViewFlipper.setInAnimation(null);
            drillDownViewFlipper.setOutAnimation(null);
            drillDownViewFlipper.addView(view);
            drillDownViewFlipper.showNext();
        }

        restoreDrawerState(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the selected and the regular category position are saved under separate keys.
        outState.putInt("state_selected_category", categoriesAdapter.selectedPosition);
        outState.putInt("state_selected_category_regular", categoriesAdapter.position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The regular position is assigned directly before the selected position is applied with
        // sub-position 0. A missing key reads as 0.
        categoriesAdapter.position = savedInstanceState.getInt("state_selected_category_regular");
        categoriesAdapter.setSelectedPosition(savedInstanceState.getInt("state_selected_category"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 counts only with RESULT_OK (-1), and it triggers a full drawer refresh.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            refreshDrawer();
        }
    }

    @Override
    protected final void applyTransition() {
        overridePendingTransition(R.anim.stack_push, R.anim.slide_out_to_end);
    }

    /**
     * A tap outside the drawer closes it just as a section launch does.
     */
    public void onClickOutside(View view) {
        prepareSectionLaunch();
    }

    @Override
    public void onRemoveButtonClicked(View v) {
        super.onRemoveButtonClicked(v);
        // The tag is cast without a null or type check before being removed from the sections
        // adapter.
        ContentDrawerListItem item = (ContentDrawerListItem) v.getTag();
        sectionsAdapter.removeItem(item);
    }

    @Override
    public final void prepareSectionLaunch() {
        // The transition is overridden after finish, using the same animations as applyTransition.
        finish();
        overridePendingTransition(R.anim.stack_push, R.anim.slide_out_to_end);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the first matching flag applies, with account checked first. Account selects
            // category 1 at sub-position 0 and notifications selects category 3. Favorites selects
            // category 1 at "favorites_position" when present, so a value of 2 gives
            // setSelectedPosition(1, 2); otherwise it uses sub-position 0.
            if (extras.getBoolean("open_in_account", false)) {
                categoriesAdapter.setSelectedPosition(1, 0);
            } else if (extras.getBoolean("open_in_favorites")) {
                if (extras.containsKey("favorites_position")) {
                    categoriesAdapter.setSelectedPosition(1, extras.getInt("favorites_position", 1));
                } else {
                    categoriesAdapter.setSelectedPosition(1, 0);
                }
            } else if (extras.getBoolean("open_in_notifications")) {
                categoriesAdapter.setSelectedPosition(3, 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // At the root, back closes the drawer. Otherwise any "social_card" fragment is removed
        // before the flipper steps back.
        if (drillDownViewFlipper.isAtRoot()) {
            prepareSectionLaunch();
        } else {
            Fragment f = getSupportFragmentManager().findFragmentByTag("social_card");
            if (f != null) {
                getSupportFragmentManager().beginTransaction().remove(f).commit();
            }
            drillDownViewFlipper.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        if (handlerListener != null && flipboardManager.getContentDrawerHandler() != null) {
            flipboardManager.getContentDrawerHandler().removeObserver(handlerListener);
        }
        super.onDestroy();
    }
}
