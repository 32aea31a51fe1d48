/*
 * Runs a drill-down navigation drawer whose pages are stacked in a view flipper, with the
 * top-level list first and deeper lists pushed on top. List clicks are dispatched by item kind:
 * some open a section feed, some push a nested list page that may be filled asynchronously from
 * the API client, and others start a service login or run an action. The drawer's state is written
 * into a bundle on the manager singleton in onStop and replayed by restoreDrawerState on the next
 * fresh start. Static helpers build an intent for the phone or tablet subclass and start it.
 * Subclasses supply prepareSectionLaunch, which is run before certain launches.
 */
package flipboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import flipboard.app.FlipboardApplication;
import flipboard.app.R;
import flipboard.gui.ActionListItem;
import flipboard.gui.ContentDrawerView;
import flipboard.gui.FLStaticTextView;
import flipboard.gui.FLViewFlipper;
import flipboard.gui.ToastHelper;
import flipboard.gui.dialog.AlertDialogFragment;
import flipboard.gui.dialog.AlertDialogListener;
import flipboard.io.NetworkManager;
import flipboard.model.ConfigFolder;
import flipboard.model.ConfigSection;
import flipboard.model.ConfigService;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.Magazine;
import flipboard.model.SectionListItem;
import flipboard.model.SectionListResult;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.ServiceCallback;
import flipboard.service.User;
import flipboard.service.UserMessageEvent;
import flipboard.service.UsageLogger;
import flipboard.toolbox.Format;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.usage.UsageTracker;
import flipboard.util.FlipboardNavigator;
import flipboard.util.Log;
import flipboard.util.MagazineUtil;

import java.util.List;

/**
 * Abstract base for the two concrete drawer activities chosen in createDrawerIntent. It registers
 * itself as the item click listener on every list page it builds, so all list taps in the drawer
 * arrive at onItemClick.
 */
public abstract class ContentDrawerActivity extends FlipboardActivity implements AdapterView.OnItemClickListener {

    public static Log log = Log.getLog("contentdrawer");

    /**
     * Page stack of the drawer. It is assigned in onCreate, so every method that touches it
     * assumes onCreate has already run. Child 0 is the top-level list, and later pages are pushed
     * after it.
     */
    protected FLViewFlipper drillDownViewFlipper;

    /**
     * Hook that openSection runs on tablets, and that onItemClick runs just before starting a
     * service login. Subclasses decide what must happen before another activity takes over.
     */
    public abstract void prepareSectionLaunch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is chosen by device class. Both layouts must contain the flipper id, because
        // the cast result is used later without a null check. The contentDrawerOpened flag set
        // here is one of the conditions checked in restoreDrawerState.
        super.onCreate(savedInstanceState);
        if (FlipboardApplication.instance.isTablet) {
            setContentView(R.layout.content_drawer_tablet);
        } else {
            setContentView(R.layout.content_drawer);
        }
        drillDownViewFlipper = (FLViewFlipper) findViewById(R.id.content_drawer_drill_down_view_flipper);
        flipboardManager.getAppState().contentDrawerOpened = true;
    }

    /** Builds the drawer's top-level list anew. */
    protected final void refreshDrawer() {
        flipboardManager.getContentDrawerHandler().refresh();
    }

    /**
     * Opens the settings screen, using the clicked view's context as the intent source.
     */
    public void onSettingsClicked(View view) {
        startActivity(new Intent(view.getContext(), SettingsActivity.class));
    }

    /**
     * Restores the drawer state that was saved in {@link #onStop()} when there is no saved instance state.
     *
     * @param savedInstanceState given to {@link #onCreate(android.os.Bundle)}
     */
    protected final void restoreDrawerState(Bundle savedInstanceState) {
        // All three conditions must hold. The system gave no bundle (a fresh start rather than a
        // recreation), the drawer has been opened, and onStop has stored a bundle. For example,
        // after rotation savedInstanceState is non-null, so the system restore is used instead of
        // the copy held on the manager.
        if (savedInstanceState == null && flipboardManager.getAppState().contentDrawerOpened &&
                FlipboardManager.instance.contentDrawerState != null) {
            onRestoreInstanceState(FlipboardManager.instance.contentDrawerState);

            // after use, reset the values
            FlipboardManager.instance.contentDrawerState = null;
            // The extra state is cleared along with the bundle, so a later fresh start without a
            // new onStop finds nothing to restore.
            FlipboardManager.instance.contentDrawerStateExtra = null;
        }
    }

    /**
     * The clicked view's tag must hold a ContentDrawerListItem. Going through openSection means
     * the offline check and the add-if-missing step apply here as well.
     */
    public void onBrickClicked(View view) {
        Section section = Section.fromListItem((ContentDrawerListItem) view.getTag());
        Bundle extras = new Bundle();
        extras.putString("source", "contentGuide");
        openSection(section, extras);
    }

    public void onRemoveButtonClicked(View view) {
        // The tag is final because both dialog listeners below use it after this method has
        // returned.
        final ContentDrawerListItem tag = (ContentDrawerListItem) view.getTag();
        // A dialog appears only for a ConfigSection that has a magazineTarget matching one of the
        // user's magazines. A ConfigSection without a target, or with an unknown one, does nothing
        // at all. Any other tag type only shows an error toast.
        if (tag instanceof ConfigSection) {
            ConfigSection configSection = (ConfigSection) tag;
            if (configSection.magazineTarget != null) {
                final String magazineTarget = configSection.magazineTarget;
                Magazine magazine = FlipboardManager.instance.user.findMagazine(magazineTarget);
                if (magazine != null) {
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    dialog.title = getString(R.string.delete_section_alert_title);
                    dialog.message = Format.format(getString(R.string.delete_section_alert_message_format), magazine.title);
                    dialog.setNegativeButton(R.string.cancel_button);
                    dialog.setPositiveButton(R.string.delete_button);
                    dialog.listener = new AlertDialogListener() {
                        @Override
                        public final void onPositiveButtonClicked(DialogFragment dialogFragment) {
                            super.onPositiveButtonClicked(dialogFragment);
                            // remove the magazine from the user's magazines
                            User user = FlipboardManager.instance.user;
                            // The magazine is looked up again when the delete is confirmed instead
                            // of reusing the earlier reference. If it has disappeared while the
                            // dialog was open, the null check skips the local removal.
                            Magazine magazine = user.findMagazine(magazineTarget);
                            if (magazine != null && user.magazines != null) {
                                int indexOf = user.magazines.indexOf(magazine);
                                // When the magazine is not in the list, a warning is logged and no
                                // change message is sent. The steps below still run either way.
                                if (indexOf < 0) {
                                    User.log.warning("failed to find magazine for deleting: %s", magazine.magazineTarget);
                                } else {
                                    // Removing the entry by index is done first. Only then are
                                    // observers notified and the user's own message handler run
                                    // with MAGAZINES_CHANGED, so both see the updated list.
                                    user.magazines.remove(indexOf);
                                    user.observers.notifyObservers(new UserMessageEvent(User.Message.MAGAZINES_CHANGED, user, null, null));
                                    user.handleMessage(User.Message.MAGAZINES_CHANGED, null);
                                }
                            }
                            // The magazine is removed through MagazineUtil whether or not the
                            // local list removal happened.
                            MagazineUtil.removeMagazine(magazineTarget);
                            // This assumes the page currently shown in the flipper is a
                            // ContentDrawerView that lists the tag, because the cast is unchecked.
                            ContentDrawerView view = (ContentDrawerView) drillDownViewFlipper.getCurrentView();
                            view.adapter.removeItem(tag);
                            // show 'No content' if there are no magazines to display
                            if (FlipboardManager.instance.user.getMagazines().isEmpty()) {
                                ((FLStaticTextView) view.findViewById(R.id.no_content_description)).setText(getString(R.string.add_more_favorites_no_magazines_cell));
                                // Once no magazines remain, the page swaps its empty container for
                                // the no-content panel. loading is cleared first so the page is
                                // not shown as still waiting.
                                view.loading = false;
                                view.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.empty_container).setVisibility(View.GONE);
                            }
                            // The sign-out offer is reached only when a service id can be derived
                            // from the tag and the user holds an account for it. The section is
                            // removed in any case where that id is non-null.
                            final String serviceId = Section.getServiceId(tag);
                            ContentDrawerActivity activity = ContentDrawerActivity.this;
                            if (serviceId != null) {
                                FlipboardManager.instance.user.removeSection(serviceId);
                                final Account account = FlipboardManager.instance.user.getAccount(serviceId);
                                if (account != null) {
                                    // offer to sign out of the account as well
                                    AlertDialogFragment dialog = new AlertDialogFragment();
                                    dialog.title = activity.getString(R.string.tile_removal_sign_out_title_format);
                                    // The message names the service by looking up the account's
                                    // ConfigService and taking its name.
                                    dialog.message = Format.format(activity.getString(R.string.tile_removal_sign_out_msg_format), FlipboardManager.instance.getConfigService(account.getService()).getName());
                                    dialog.setNegativeButton(R.string.no_button);
                                    dialog.setPositiveButton(R.string.yes_button);
                                    dialog.listener = new AlertDialogListener() {
                                        @Override
                                        public final void onPositiveButtonClicked(DialogFragment dialogFragment) {
                                            super.onPositiveButtonClicked(dialogFragment);
                                            // Confirming signs the user out of the service whose
                                            // section was just removed.
                                            FlipboardManager.instance.signOut(serviceId);
                                        }
                                    };
                                    // Both dialogs are shown under the same fragment tag.
                                    dialog.show(activity.getSupportFragmentManager(), "remove_account");
                                }
                            }
                        }
                    };
                    dialog.show(getSupportFragmentManager(), "remove_account");
                }
            }
        } else {
            // Builds the error text by putting the remove label into the short error title format.
            String message = Format.format(getString(R.string.social_error_short_title_format), getString(R.string.remove_button));
            ToastHelper.showError(this, message);
        }
    }

    /**
     * The drawer state is captured into a new bundle through the normal save path. It is handed to
     * the manager before super.onStop, and restoreDrawerState reads it back on the next fresh
     * start. contentDrawerStateExtra is not set here.
     */
    @Override
    protected void onStop() {
        // save the current state of the drawer so we can return to it next time
        Bundle savedInstanceState = new Bundle();
        onSaveInstanceState(savedInstanceState);
        FlipboardManager.instance.contentDrawerState = savedInstanceState;
        super.onStop();
    }

    public final void openSection(Section section, Bundle extras) {
        // if we are offline when we click on the button, show the "no network connection" message
        if (!NetworkManager.instance.isConnected()) {
            // When offline, nothing is launched and the section is not added to the user.
            ToastHelper.showError(this, getString(R.string.network_not_available));
        } else {
            Intent feedIntent = section.createIntent(this, extras);
            if (FlipboardApplication.instance.isTablet) {
                // On tablets the subclass hook runs and the intent is marked with an extra before
                // the launch. Phones start the feed with the intent exactly as createIntent built
                // it.
                prepareSectionLaunch();
                feedIntent.putExtra("should_finish_other_section_activites", true);
            }

            // add the section to the user if it is not there yet
            if (flipboardManager.user.findSection(section.meta.remoteid) == null) flipboardManager.user.addSection(section);

            // The section has already been added to the user, if missing, by the time the feed
            // starts.
            startActivity(feedIntent);
        }
    }

    public void login(View v) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void createAccount(View v) {
        // 7737 is the request code that onActivityResult matches below.
        FlipboardNavigator.startCreateAccount(this, false, null, null, 7737);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the account creation started in createAccount closes the
        // drawer. super is called in every case.
        if (requestCode == 7737 &&
                resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the search view of the drawer and focuses its text field.
     *
     * @return always true
     */
    @Override
    public boolean onSearchRequested() {
        // go back to the first view unless it is already shown
        if (!drillDownViewFlipper.isShowingFirstChild()) {
            // Example with 4 children while child 3 is shown. The first removeViews(1, 2) leaves
            // the top list and the visible page. The second call removes 4 - 2 - 2 = 0 views.
            // showPrevious moves to child 0, and removeViews(1, 1) then drops the old page. With
            // exactly 2 children, goBack handles it instead.
            if (drillDownViewFlipper.getChildCount() > 2) {
                // remove all but the first and last view (the first one is the main menu, the last is currently visible)
                drillDownViewFlipper.removeViews(1, drillDownViewFlipper.getChildCount() - 2);
                // The animations are set before showPrevious, so the return to the top list slides
                // in from the start edge.
                drillDownViewFlipper.setInAnimation(drillDownViewFlipper.getContext(), R.anim.slide_in_from_start);
                drillDownViewFlipper.setOutAnimation(drillDownViewFlipper.getContext(), R.anim.slide_out_to_end);
                // close views until we only have one left
                drillDownViewFlipper.removeViews(1, drillDownViewFlipper.getChildCount() - 2);
                drillDownViewFlipper.showPrevious();
                drillDownViewFlipper.removeViews(1, drillDownViewFlipper.getChildCount() - 1);
            } else {
                drillDownViewFlipper.goBack();
            }
        }
        // set the focus to the EditText for the search text
        View visibleDrillDownView = drillDownViewFlipper.getCurrentView();
        // The search field is found through the page now shown. If that page or its field is
        // missing, no focus is requested, but true is still returned.
        if (visibleDrillDownView != null) {
            View searchEditText = visibleDrillDownView.findViewById(R.id.searchEditText);
            if (searchEditText != null) {
                searchEditText.requestFocus();
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter at the tapped position. The checks run in order:
        // disabled first, then items with children, then dispatch by type.
        final ContentDrawerListItem item = (ContentDrawerListItem) adapterView.getAdapter().getItem(position);
        // A disabled item with no service does nothing.
        if (item.isDisabled()) {
            // disabled item: show the login of its service
            if (item.getService() != null) {
                FlipboardManager.instance.showServiceLogin(this, item.getService(), true, null);
            }
        } else if (item.getChildren() != null) {
            // this item leads to a sub-section
            buildDrawerView(item, true);
        } else {
            // Types not matched below reach the default case and do nothing.
            switch (item.getItemType()) {
                // Handled the same way as onBrickClicked, so it inherits openSection's offline
                // check.
                case 4: {
                    Section section = Section.fromListItem(item);
                    Bundle extras = new Bundle();
                    extras.putString("source", "contentGuide");
                    openSection(section, extras);
                    break;
                }

                case 5: {
                    // Items of this type must be ConfigService instances, since the cast is
                    // unchecked.
                    ConfigService service = (ConfigService) item;
                    Account account = FlipboardManager.instance.user.getAccount(service.id);
                    // With an account, a new list page for the service is pushed and then shown
                    // explicitly. It is filled asynchronously, or it gets a no-content message
                    // right away.
                    if (account != null) {
                        // show a list of sub-sections of the service
                        ContentDrawerView drawerView = (ContentDrawerView) View.inflate(this, R.layout.content_drawer_menu, null);
                        drawerView.setServiceId(service.id);

                        drillDownViewFlipper.pushView(drawerView);

                        // services that can't be read have no sections to show
                        if (service.canRead) {
                            loadServiceList(drawerView, service, "getMyLists?service=" + service.id);
                        } else {
                            ((FLStaticTextView) drawerView.findViewById(R.id.no_content_description))
                                    .setText(Format.format(
                                            getString(R.string.account_info_service_not_support_read),
                                            service.getName(), service.getName(), service.getName()));
                            drawerView.loading = false;
                            drawerView.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                            drawerView.findViewById(R.id.empty_container).setVisibility(View.GONE);
                        }

                        drawerView.setHeader(service.getName(), service.getDescription());
                        // Setting the listener keeps taps on the nested page routed back to
                        // onItemClick.
                        drawerView.listView.setOnItemClickListener(this);
                        drillDownViewFlipper.setDisplayedChild(drillDownViewFlipper.indexOfChild(drawerView));
                    } else if (service.id.equals("flipboard")) {                 // when the user wants to sign in using a Flipboard account, switch to a local view inside the CD
                        View accountEmptyLayout = View.inflate(this, R.layout.content_drawer_account, null);
                        drillDownViewFlipper.addView(accountEmptyLayout);
                        drillDownViewFlipper.setDisplayedChild(drillDownViewFlipper.indexOfChild(accountEmptyLayout));
                    } else {   // start the service login activity
                        // Every other service without an account goes to the login activity, but
                        // only when online. prepareSectionLaunch runs just before the start.
                        if (!NetworkManager.instance.isConnected()) {
                            ToastHelper.showError(this, getString(R.string.network_not_available));
                        } else {
                            Intent startLoginWebView = new Intent(this, ServiceLoginActivity.class);
                            startLoginWebView.putExtra("service", service.id);
                            startLoginWebView.putExtra("extra_content_discovery_from_source", "usageSocialLoginOriginSocialPane");
                            prepareSectionLaunch();
                            startActivity(startLoginWebView);
                        }
                    }
                    break;
                }

                case 8: {
                    // Items of this type must be SectionListItem. Types other than feed or folder
                    // are ignored, and so is a folder without a pageKey.
                    SectionListItem sectionListItem = (SectionListItem) item;
                    if (sectionListItem.type.equals("feed")) {
                        Section section = Section.fromListItem(item);
                        Bundle extras = new Bundle();
                        extras.putString("source", "contentGuide");
                        openSection(section, extras);
                    } else if (sectionListItem.type.equals("folder")) {
                        if (sectionListItem.pageKey != null) {
                            // The ConfigService is found from the item's service. loadServiceList
                            // reads its id in the success callback.
                            ConfigService configService = FlipboardManager.instance.getConfigService(sectionListItem.service);
                            ContentDrawerView drawerView = (ContentDrawerView) View.inflate(this, R.layout.content_drawer_menu, null);
                            drawerView.listView.setOnItemClickListener(this);
                            // Unlike the service branch, this page gets no header and is not
                            // explicitly shown after the push.
                            drillDownViewFlipper.pushView(drawerView);
                            loadServiceList(drawerView, configService, sectionListItem.pageKey);
                        }
                    }
                    break;
                }

                // The item must be an ActionListItem. Its own action decides what happens.
                case 9:
                    ((ActionListItem) item).performAction();
                    break;

                case 11: {
                    // Items of this type must be FeedItem. Only the first section link is used.
                    final FeedItem feedItem = (FeedItem) item;
                    if ((feedItem.sectionLinks != null) && (!feedItem.sectionLinks.isEmpty())) {
                        // Get the first only for now
                        FeedSectionLink sectionlink = feedItem.sectionLinks.get(0);
                        Section section = new Section(sectionlink);
                        // A referring item is needed to build the social card. A follow
                        // notification, or one without referrers, opens the section directly
                        // instead.
                        if (!feedItem.notificationType.equals("follow") && !(feedItem.referredByItems == null || feedItem.referredByItems.isEmpty())) {
                            FeedItem referringItem = feedItem.referredByItems.get(0);

                            SocialCardFragment socialFragment = new SocialCardFragment();
                            socialFragment.setItem(referringItem);
                            socialFragment.section = section;
                            socialFragment.openedFromNotification = true;
                            ViewGroup socialFragmentContainer = (ViewGroup) View.inflate(this, R.layout.fragment_container, null);
                            drillDownViewFlipper.pushView(socialFragmentContainer);
                            // The fragment goes into the container inflated just above. Its tag is
                            // what send() looks up.
                            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, socialFragment, "social_card").commit();
                        } else {
                            // "started following" style
                            flipboardManager.user.addSection(section);
                            Bundle args = new Bundle();
                            args.putString("source", "contentGuide");
                            Intent feedIntent = section.createIntent(this, args);

                            startActivity(feedIntent);
                        }
                    } else {
                        // A notification without section links opens nothing, and only an
                        // unwanted-event usage record is logged.
                        UsageTracker.logEvent(UsageEvent.EventAction.unwanted,
                                "notification_with_no_section_link");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Has no body, so clicks routed here have no effect.
     */
    public void consume(View v) {
    }

    public void send(View v) {
        // Forwards to the social card fragment added in onItemClick. It does nothing if no
        // fragment with that tag is attached.
        SocialCardFragment fragment = (SocialCardFragment) getSupportFragmentManager().findFragmentByTag("social_card");
        if (fragment != null) {
            fragment.send(v);
        }
    }

    /**
     * Creates a new {@link flipboard.gui.ContentDrawerView} for the given folder as part of the drawer hierarchy.
     *
     * @param folderOrMagazine to display as a new content folder
     * @param append whether to push the new view onto the flipper, otherwise it is added and shown directly
     * @return the view that was added to the hierarchy
     */
    protected final ContentDrawerView buildDrawerView(ContentDrawerListItem folderOrMagazine, boolean append) {
        ContentDrawerView drawerView = (ContentDrawerView) View.inflate(this, R.layout.content_drawer_menu, null);

        // Items of type 3 are treated as ConfigFolder. Their categoryTitle is used as the header
        // when non-null. For example, a folder with name A and categoryTitle B shows B, while one
        // with a null categoryTitle shows A.
        String categoryTitle = null;
        if (folderOrMagazine.getItemType() == 3) {
            categoryTitle = ((ConfigFolder) folderOrMagazine).categoryTitle;
        }

        String title = categoryTitle == null ? folderOrMagazine.getName() : categoryTitle;
        drawerView.setHeader(title, folderOrMagazine.getDescription());

        drawerView.setServiceId(folderOrMagazine.getService());

        // The page is filled synchronously from the item's children, unlike the asynchronous pages
        // built through loadServiceList.
        drawerView.adapter.setItems(folderOrMagazine.getChildren());
        drawerView.listView.setOnItemClickListener(this);

        if (folderOrMagazine.getItemType() == 3) {
            ConfigFolder folder = (ConfigFolder) folderOrMagazine;
            // Only a folder in the favorites group has its empty message cleared to null.
            if (folder.isGroup("_favorites_")) {
                drawerView.setEmptyMessage(null);
            }
        }

        if (append) {
            drillDownViewFlipper.pushView(drawerView);
        } else {
            drillDownViewFlipper.addView(drawerView);
            drillDownViewFlipper.setDisplayedChild(drillDownViewFlipper.indexOfChild(drawerView));
        }

        return drawerView;
    }

    /**
     * Requests one page of sections for the service and pageKey. Both an empty result and a
     * failure leave the page showing no content. For a non-empty result, the account is added
     * first when the service id is the literal checked below.
     */
    private void loadServiceList(final ContentDrawerView drawerView, final ConfigService service, String pageKey) {
        User user = FlipboardManager.instance.user;
        FlipboardManager.instance.getApiClient().loadSectionList(user, service, pageKey, new ServiceCallback() {
            @Override
            public final void notifySuccess(Object message) {
                final SectionListResult result = (SectionListResult) message;
                List<ContentDrawerListItem> items = result.getItems();
                // A null or empty list is treated exactly like a failure.
                if (items == null || items.isEmpty()) {
                    drawerView.showNoContent();
                } else {
                    if (service.id.equals("flipboard")) {
                        showItems(items, result.pageKey, FlipboardManager.instance.user.getAccount("flipboard"));
                    } else {
                        showItems(items, result.pageKey, null);
                    }
                }
            }

            @Override
            public final void notifyFailure(String message) {
                drawerView.showNoContent();
            }

            private void showItems(final List<ContentDrawerListItem> items, final String pageKey, final Account account) {
                // Adapter changes are deferred through FlipboardManager.postOnMainThread instead of
                // being made directly in the callback. The page key is set before the items are added.
                FlipboardManager.instance.postOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The account item is added before the loop, so it becomes the first row
                        // above the loaded items.
                        if (account != null) {
                            drawerView.adapter.addItem(account);
                        }
                        drawerView.setPageKey(pageKey);
                        for (ContentDrawerListItem item : items) {
                            drawerView.adapter.addItem(item);
                        }
                    }
                });
            }
        });
    }

    @Override
    public final String getUsageName() {
        // Constant name under which this screen is reported for usage.
        return "content_guide";
    }

    /**
     * Opens the drawer at its default page.
     */
    public static void openContentDrawer(Activity activity) {
        openContentDrawer(activity, false);
    }

    /**
     * Opens the drawer with the open_in_account extra set.
     */
    public static void openContentDrawerOnAccount(Activity activity) {
        openContentDrawer(activity, true);
    }

    /**
     * The type value is passed unchanged as the favorites_position extra for the drawer to
     * interpret.
     */
    public static void openFavorites(Activity activity, int type) {
        Intent intent = createDrawerIntent(activity);
        intent.putExtra("open_in_favorites", true);
        intent.putExtra("favorites_position", type);
        startDrawerActivity(activity, intent);
    }

    /**
     * Opens the drawer with the open_in_notifications extra set.
     */
    public static void openNotifications(Activity activity) {
        Intent intent = createDrawerIntent(activity);
        intent.putExtra("open_in_notifications", true);
        startDrawerActivity(activity, intent);
    }

    private static Intent createDrawerIntent(Activity activity) {
        // The tablet flag picks the concrete subclass, matching the layout choice in onCreate.
        return new Intent(activity, FlipboardApplication.instance.isTablet
                ? ContentDrawerTabletActivity.class : ContentDrawerPhoneActivity.class);
    }

    private static void startDrawerActivity(Activity activity, Intent intent) {
        // The origin section id is added only when the caller is a FeedActivity that has a
        // section.
        if (activity instanceof FeedActivity) {
            FeedActivity feedActivity = (FeedActivity) activity;
            if (feedActivity.section != null) {
                intent.putExtra("extra_origin_section_id", feedActivity.section.meta.remoteid);
            }
        }
        activity.startActivity(intent);
        // On tablets the drawer slides in from the end edge.
        if (FlipboardApplication.instance.isTablet) {
            activity.overridePendingTransition(R.anim.slide_in_from_end, -1);
        }
    }

    public static void openContentDrawer(Activity activity, boolean openSelection) {
        Intent intent = createDrawerIntent(activity);
        // A usage event is logged on each open, including the two wrappers above.
        UsageLogger.instance.log("openedContentGuide");
        if (openSelection) {
            intent.putExtra("open_in_account", true);
        }
        startDrawerActivity(activity, intent);
    }

    public static void openSelection(Activity activity, String selectionPath) {
        Intent intent = createDrawerIntent(activity);
        UsageLogger.instance.log("openedContentGuide");
        intent.putExtra("selection_path", selectionPath);
        // selectionPath must not be null, because equals is called on it. The value profile also
        // sets open_in_favorites, and every path is passed along as selection_path.
        if (selectionPath.equals("profile")) {
            intent.putExtra("open_in_favorites", true);
        }
        startDrawerActivity(activity, intent);
    }
}
