/*
 * Runs the phone content drawer. onCreate looks up the drawer and search views, restores any
 * drilled-down drawer page, applies the launching intent and registers an observer on the content
 * drawer handler. The observer's messages are turned into work posted to the main thread, which
 * replaces the root drawer items. handleIntent either hides search for discovery mode or empties
 * the flipper and shows a following, notifications or profile fragment, and it records
 * selectionPath, which setDrawerItems uses to drill into a matching folder. Search opens and
 * closes through 300 ms slide animations, and back presses unwind search, then the flipper, before
 * finishing.
 */
package flipboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import flipboard.app.R;
import flipboard.gui.ContentDrawerView;
import flipboard.gui.FLSearchEditText;
import flipboard.gui.FLSearchView;
import flipboard.gui.FLStaticTextView;
import flipboard.gui.SearchViewListener;
import flipboard.gui.personal.FollowingFragment;
import flipboard.gui.section.ProfileFragmentScrolling;
import flipboard.model.ConfigFolder;
import flipboard.model.ConfigSection;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.ContentDrawerHandler;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.MessageListener;
import flipboard.util.FlipboardNavigator;

import java.util.List;

public class ContentDrawerPhoneActivity extends ContentDrawerActivity {

    protected FLSearchView searchView;
    protected FLSearchEditText searchEntryEditText;
    protected View searchContainer;

    View header;
    View searchEntryPlaceHolder;
    private ContentDrawerView contentDrawerView;

    /**
     * Kept so onDestroy can remove the same observer instance from the content drawer handler.
     */
    private MessageListener<ContentDrawerHandler, ContentDrawerHandler.ContentDrawerHandlerMessage, Object> handlerListener;
    private View fragmentContainer;
    /**
     * Folder remoteid taken from the "selection_path" extra. It is null when that extra is absent.
     * setDrawerItems reads it to open a folder, and a back press clears it.
     */
    private String selectionPath;

    // for State saving
    private final String stateTitleKey = "state_title";
    private final String stateDescriptionKey = "state_description";
    private final String stateServiceKey = "state_service";
    private final String stateHasContentKey = "state_has_content";
    private final String stateNoContentTextKey = "state_no_content_text";
    private final String statePagekeyKey = "state_pagekey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the superclass onCreate has already called finish, nothing below runs. That includes
        // observer registration, so handlerListener stays null, which onDestroy checks.
        if (isFinishing()) {
            return;
        }

        fragmentContainer = findViewById(R.id.fragment_container);

        contentDrawerView = (ContentDrawerView) findViewById(R.id.fl_menu_layout);
        header = findViewById(R.id.header);
        searchEntryPlaceHolder = findViewById(R.id.search_entry_place_holder);

        searchView = (FLSearchView) findViewById(R.id.search_view);

        Intent intent = getIntent();
        if (intent != null) {
            // Optional extra, forwarded to the search view only when present.
            String originSectionId = intent.getStringExtra("extra_origin_section_id");
            if (originSectionId != null) {
                searchView.setOriginSectionId(originSectionId);
            }
        }

        searchView.setSearchViewListener(new SearchViewListener() {
            @Override
            public void onClose() {
                closeSearch();
            }
        });

        searchContainer = findViewById(R.id.search_container);

        searchEntryEditText = (FLSearchEditText) findViewById(R.id.searchEntryEditText);
        searchEntryEditText.clearFocus();
        // The edit text acts as a tap target: a click runs openSearch, which swaps in the real
        // search container.
        searchEntryEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });

        // Runs before handleIntent, so any flipper changes the intent makes act on the already
        // restored drawer.
        restoreDrawerState(savedInstanceState);

        handleIntent(getIntent());

        // Each branch that touches views posts a Runnable through flipboardManager instead of
        // changing views inside the callback itself.
        flipboardManager.getContentDrawerHandler().addObserver(handlerListener = new MessageListener<ContentDrawerHandler, ContentDrawerHandler.ContentDrawerHandlerMessage, Object>() {
            @Override
            public void onMessage(ContentDrawerHandler contentDrawerHandler, ContentDrawerHandler.ContentDrawerHandlerMessage message, final Object payload) {
                switch (message) {
                    case TOPLEVEL_INVALIDATED:
                        // A top-level invalidation drops every drilled-down page and reloads the
                        // root list with the payload.
                        flipboardManager.postOnMainThread(new DropDrawerRunnable(payload));
                        break;
                    case SECTIONS_INVALIDATED:
                        // Section updates are applied only when the flipper has at least one child
                        // and a payload came with the message. The payload is cast unchecked to a
                        // list of drawer items.
                        if (drillDownViewFlipper.getChildCount() > 0 && payload != null) {
                            flipboardManager.postOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    setDrawerItems((List<ContentDrawerListItem>) payload);
                                }
                            });
                        }
                        break;
                    case SECTIONS_RESET:
                        // A reset does not touch views here; it only asks the handler to refresh.
                        flipboardManager.getContentDrawerHandler().refresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Replaces the root list's items and re-attaches this activity as the click listener. Then, if
     * selectionPath is set, it opens the first ConfigFolder whose remoteid equals it and stops.
     * For example, with selectionPath "a" and items [section, folder "b", folder "a"], only folder
     * "a" is passed to buildDrawerView. A null list is handed to the adapter as is, and the search
     * is skipped.
     */
    final void setDrawerItems(List<ContentDrawerListItem> items) {
        contentDrawerView.adapter.setItems(items);
        contentDrawerView.listView.setOnItemClickListener(this);
        if (items != null && selectionPath != null) {
            for (ContentDrawerListItem item : items) {
                if (item instanceof ConfigFolder) {
                    ConfigFolder folder = (ConfigFolder) item;
                    if (selectionPath.equals(folder.remoteid)) {
                        buildDrawerView(item, false);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Called from both onCreate and onNewIntent. Only the first true flag among discovery,
     * favorites, notifications and account is acted on. An intent with no extras leaves
     * selectionPath unchanged.
     */
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Discovery mode hides every search entry point and the close button, and marks the
            // adapter as used from discovery.
            if (extras.getBoolean("opened_from_discovery", false)) {
                searchEntryPlaceHolder.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                contentDrawerView.adapter.fromDiscovery = true;
                ImageButton closeButton = (ImageButton) findViewById(R.id.compose_content_guide);
                if (closeButton != null) {
                    closeButton.setVisibility(View.GONE);
                }
            } else if (extras.getBoolean("open_in_favorites", false)) {
                // Each fragment branch empties the drill-down flipper first, so the fragment in
                // fragmentContainer is the only content shown.
                drillDownViewFlipper.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .add(fragmentContainer.getId(), new FollowingFragment(), "FOLLOWING")
                        .commit();
                fragmentContainer.setVisibility(View.VISIBLE);
            } else if (extras.getBoolean("open_in_notifications", false)) {
                drillDownViewFlipper.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .add(fragmentContainer.getId(), FlipboardNavigator.createNotificationsFragment(), "NOTIFICATIONS")
                        .commit();
                fragmentContainer.setVisibility(View.VISIBLE);
            } else if (extras.getBoolean("open_in_account", false)) {
                drillDownViewFlipper.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .add(fragmentContainer.getId(), ProfileFragmentScrolling.newInstance(), "PROFILE")
                        .commit();
                fragmentContainer.setVisibility(View.VISIBLE);
            }

            // Overwritten on every intent that has extras, so a later intent without
            // "selection_path" clears an earlier path.
            if (extras.containsKey("selection_path")) {
                selectionPath = extras.getString("selection_path");
            } else {
                selectionPath = null;
            }
        }
    }

    /**
     * Ignores the clicked view and starts ComposeActivity. The View parameter gives it the
     * signature of a layout click handler.
     */
    public void compose(View view) {
        startActivity(new Intent(this, ComposeActivity.class));
    }

    /**
     * Persist the state of the activity, in case it gets killed by android
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // State is written only when a drawer page sits above the root. Otherwise no title key is
        // stored, and onRestoreInstanceState skips its rebuild.
        if (!drillDownViewFlipper.isAtRoot() && drillDownViewFlipper.getCurrentView() instanceof ContentDrawerView) {
            ContentDrawerView currentView = (ContentDrawerView) drillDownViewFlipper.getCurrentView();

            // Store the presented elements...
            bundle.putString(stateTitleKey, currentView.title);
            bundle.putString(stateDescriptionKey, currentView.description);
            bundle.putBoolean(stateHasContentKey, currentView.hasContent);
            // The empty-state message is read from the view and stored only for pages without
            // content.
            if (!currentView.hasContent) {
                bundle.putString(stateNoContentTextKey, ((FLStaticTextView) currentView.findViewById(R.id.no_content_description)).getText().toString());
            }
            bundle.putString(stateServiceKey, currentView.serviceId);
            // The page key is stored only when set, so on restore getString returns null for it.
            if (currentView.pageKey != null) {
                bundle.putString(statePagekeyKey, currentView.pageKey);
            }
            // The list items are not put in the bundle. They are parked on the shared
            // FlipboardManager instance, and onRestoreInstanceState reads them back from there.
            FlipboardManager.instance.savedDrawerItems = currentView.adapter.getItems();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // The title key is present only if a drilled-down view was saved. The flipper is rebuilt
        // as the root with that view above it before the superclass restores the rest.
        if (bundle.containsKey(stateTitleKey)) {
            // A fresh drawer page is inflated and filled from the bundle, mirroring exactly what
            // onSaveInstanceState wrote.
            ContentDrawerView menu = (ContentDrawerView) View.inflate(this, R.layout.content_drawer_menu, null);
            menu.setHeader(bundle.getString(stateTitleKey), bundle.getString(stateDescriptionKey));
            menu.listView.setOnItemClickListener(this);
            menu.setItems(FlipboardManager.instance.savedDrawerItems);
            menu.setServiceId(bundle.getString(stateServiceKey));
            menu.setPageKey(bundle.getString(statePagekeyKey));
            menu.setHasContent(bundle.getBoolean(stateHasContentKey));
            if (!menu.hasContent) {
                ((FLStaticTextView) menu.findViewById(R.id.no_content_description)).setText(bundle.getString(stateNoContentTextKey));
                menu.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                menu.findViewById(R.id.empty_container).setVisibility(View.GONE);
            }
            // The flipper is trimmed to its root child so the restored page lands directly above
            // it.
            if (drillDownViewFlipper.getChildCount() > 1) {
                drillDownViewFlipper.removeViews(1, drillDownViewFlipper.getChildCount() - 1);
            }
            drillDownViewFlipper.addView(menu);
            // Clearing both animations makes showNext jump straight to the restored page.
            drillDownViewFlipper.setInAnimation(null);
            drillDownViewFlipper.setOutAnimation(null);
            drillDownViewFlipper.showNext();
        }
        super.onRestoreInstanceState(bundle);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair request code 3 / result code 1 is handled. It reloads the flipper's second
        // child from the first top-level item of type 3 that is a ConfigFolder in the "featured"
        // group. That child is cast to ContentDrawerView without a check.
        if (requestCode == 3 && resultCode == 1) {
            ContentDrawerView drawerView = (ContentDrawerView) drillDownViewFlipper.getChildAt(1);
            for (ContentDrawerListItem item : FlipboardManager.instance.getContentDrawerHandler().topLevelItems) {
                if (item.getItemType() == 3 && ((ConfigFolder) item).isGroup("featured")) {
                    drawerView.adapter.setItems(item.getChildren());
                    drawerView.setHeader(item.getTitle(), item.getTitleSuffix());
                    break;
                }
            }
        }
    }

    @Override
    public final void prepareSectionLaunch() {
        // On phones, launching a section just closes the drawer.
        finish();
    }

    /**
     * special handling for the removebutton in the second list view
     */
    @Override
    public void onRemoveButtonClicked(View v) {
        super.onRemoveButtonClicked(v);
        // Only tags that are ConfigSections without a magazineTarget are removed from the visible
        // page's adapter. The tag is cast to ConfigSection before the check.
        if (v != null && v.getTag() != null && ((ConfigSection) v.getTag()).magazineTarget == null) {
            ContentDrawerListItem item = (ContentDrawerListItem) v.getTag();
            ContentDrawerView dataView = (ContentDrawerView) drillDownViewFlipper.getCurrentView();
            dataView.adapter.removeItem(item);
        }
    }

    /**
     * Does nothing unless the header is visible, so repeated taps while search is open have no
     * effect. It hides the list, slides the header and placeholder up by the header's height, and
     * slides the search container up into the space they free, each over 300 ms.
     */
    public final void openSearch() {
        if (header.getVisibility() == View.VISIBLE) {
            contentDrawerView.listView.setVisibility(View.GONE);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

            // Animate header
            final Animation headerAnimation = new TranslateAnimation(0, 0, 0, -header.getHeight());
            headerAnimation.setDuration(300);
            headerAnimation.setInterpolator(interpolator);
            headerAnimation.setFillBefore(true);
            header.startAnimation(headerAnimation);

            // Animate search entry
            Animation placeholderAnimation = new TranslateAnimation(0, 0, 0, -header.getHeight());
            placeholderAnimation.setDuration(300);
            placeholderAnimation.setInterpolator(interpolator);
            searchEntryPlaceHolder.startAnimation(placeholderAnimation);

            searchEntryEditText.clearFocus();

            headerAnimation.setAnimationListener(new Animation.AnimationListener() {
                // Fixed at null, so onAnimationEnd always focuses the search field rather than
                // filling in a query.
                final String searchQuery = null;

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The final layout swap waits for the header animation to end, so the slide is
                    // seen before the views change visibility.
                    header.setVisibility(View.GONE);
                    searchEntryPlaceHolder.setVisibility(View.GONE);
                    searchContainer.setVisibility(View.VISIBLE);

                    if (searchQuery == null) {
                        searchView.focusSearchField();
                    } else {
                        searchView.setSearchQuery(searchQuery);
                    }
                }
            });

            // Animate search box
            Animation searchContainerAnimation = new TranslateAnimation(0, 0, header.getHeight(), 0);
            searchContainerAnimation.setDuration(300);
            searchContainerAnimation.setInterpolator(interpolator);
            searchContainerAnimation.setFillBefore(true);
            searchContainer.startAnimation(searchContainerAnimation);
        }
    }

    /**
     * The animated part runs only when the header is hidden, that is, while search is open. It
     * slides the header, placeholder and list back down from one header height above and hides the
     * search container.
     */
    public final void closeSearch() {
        if (header.getVisibility() == View.GONE) {
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

            // Animate header
            TranslateAnimation headerAnimation = new TranslateAnimation(0, 0, -header.getHeight(), 0);
            headerAnimation.setDuration(300);
            headerAnimation.setInterpolator(interpolator);

            header.startAnimation(headerAnimation);
            header.setVisibility(View.VISIBLE);


            // Animate search entry
            TranslateAnimation searchEntryAnimation = new TranslateAnimation(0, 0, -header.getHeight(), 0);
            searchEntryAnimation.setDuration(300);
            searchEntryAnimation.setInterpolator(interpolator);

            searchEntryPlaceHolder.startAnimation(searchEntryAnimation);
            searchEntryPlaceHolder.setVisibility(View.VISIBLE);

            searchEntryEditText.clearFocus();
            searchContainer.setVisibility(View.GONE);

            // Animate drawer list
            TranslateAnimation animation = new TranslateAnimation(0, 0, -header.getHeight(), 0);
            animation.setDuration(300);
            animation.setInterpolator(interpolator);

            contentDrawerView.listView.startAnimation(animation);
            contentDrawerView.listView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
        }

        // Runs even when no animation happened: whenever the list holds an adapter other than the
        // drawer's own, the drawer adapter is put back.
        if (contentDrawerView.listView.getAdapter() != contentDrawerView.adapter) {
            contentDrawerView.listView.setAdapter(contentDrawerView.adapter);
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // While search is showing, the search view gets the press first. If it does not consume
        // it, search is closed. Either way the activity stays open.
        if (searchContainer.getVisibility() == View.VISIBLE) {
            // this is the searchView
            if (!searchView.handleBackPressed()) {
                closeSearch();
                handled = true;
            } else {
                // The search view handled this
                handled = true;
            }
        } else if (selectionPath != null) {
            // Clearing a pending selection path leaves handled false, so this press still finishes
            // the activity.
            selectionPath = null;
            handled = false;
        } else {
            View view = drillDownViewFlipper.getChildAt(drillDownViewFlipper.getDisplayedChild());
            // An open list on the shown page is handled by stepping the flipper back. Failing
            // that, any non-root page steps back too. Only at the root does the press fall through
            // to finish.
            if (view instanceof ContentDrawerView && ((ContentDrawerView) view).listView != null && ((ContentDrawerView) view).listView.open) {
                drillDownViewFlipper.goBack();
                handled = true;
            } else if (!drillDownViewFlipper.isAtRoot() && drillDownViewFlipper.getChildCount() > 0) {
                drillDownViewFlipper.goBack();
                handled = true;
            }
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks guard the case where onCreate returned early and never registered the
        // observer.
        if (handlerListener != null && flipboardManager.getContentDrawerHandler() != null) {
            flipboardManager.getContentDrawerHandler().removeObserver(handlerListener);
        }
        super.onDestroy();
    }

    /**
     * Posted for TOPLEVEL_INVALIDATED. It keeps only the flipper's first child, then passes the
     * payload, cast to a list and possibly null, to setDrawerItems.
     */
    private class DropDrawerRunnable implements Runnable {
        final Object payload;

        DropDrawerRunnable(Object payload) {
            this.payload = payload;
        }

        @Override
        public void run() {
            // Drop the drilled-down drawer views, keeping only the first one
            if (drillDownViewFlipper.getChildCount() > 1) {
                drillDownViewFlipper.removeViews(1, drillDownViewFlipper.getChildCount() - 1);
                drillDownViewFlipper.invalidate();
            }
            setDrawerItems((List<ContentDrawerListItem>) payload);
        }
    }
}
