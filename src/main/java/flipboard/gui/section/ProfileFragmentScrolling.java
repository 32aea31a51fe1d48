/*
 * A fragment that shows the profile tab. A signed-in user gets a header with account metrics above
 * a grid of their magazines; an anonymous user gets a layout with create-account and login
 * buttons. onCreate registers a manager observer and a user observer, and onDestroy removes both.
 * The static package-level helpers let other classes rebuild the view or refresh the header
 * through this fragment. Metric, magazine and button clicks go to FlipboardNavigator screens.
 */
package flipboard.gui.section;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import flipboard.activities.BaseFlipboardFragment;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.LoginActivity;
import flipboard.activities.SettingsActivity;
import flipboard.app.R;
import flipboard.gui.FLDynamicGridView;
import flipboard.gui.GridUtils;
import flipboard.gui.section.component.MagazineClickListener;
import flipboard.gui.section.component.MagazineGridComponent;
import flipboard.gui.section.component.MetricClickListener;
import flipboard.gui.section.header.ConfirmEmailHeaderView;
import flipboard.gui.section.header.ProfileHeaderView;
import flipboard.model.Magazine;
import flipboard.model.Metric;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.User;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.FlipboardNavigator;

import java.util.Arrays;
import java.util.List;

public class ProfileFragmentScrolling extends BaseFlipboardFragment implements
        MetricClickListener, MagazineClickListener {

    /**
     * Bound by ButterKnife in buildProfileView, from the header layout when signed in and from the
     * anonymous root otherwise.
     */
    @Bind(R.id.header_view) protected ProfileHeaderView headerView;
    /**
     * Only created for a signed-in user; every use first checks for null.
     */
    MagazineGridComponent magazineGrid;
    /**
     * The FrameLayout created in onCreateView that holds the built profile view.
     */
    FrameLayout container;

    /**
     * One of each per fragment. They are registered in onCreate and removed in onDestroy, and hold
     * this fragment.
     */
    private ManagerObserver managerObserver = new ManagerObserver(this);
    private UserObserver userObserver = new UserObserver(this);


    public ProfileFragmentScrolling() {
        // Required empty public constructor
    }

    /**
     * Gives package code access to the private builder.
     */
    static View inflateProfileView(ProfileFragmentScrolling scrolling, LayoutInflater inflater, ViewGroup group) {
        return scrolling.buildProfileView(inflater, group);
    }

    static void refreshHeader(final ProfileFragmentScrolling scrolling) {
        // The header is rebound on the main thread, as view updates require, so this can be called
        // from any thread. It reads the user's current account when it runs, and the grid takes the
        // user's current magazines.
        FlipboardManager.instance.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                User user = FlipboardManager.instance.user;
                scrolling.headerView.bindAccount(user.getAccount("flipboard"), user.uid);
                // The grid exists only if a signed-in layout was built.
                if (scrolling.magazineGrid != null) {
                    scrolling.magazineGrid.setMagazines(user.getMagazines(), true);
                }
            }
        });
    }

    public static ProfileFragmentScrolling newInstance() {
        return new ProfileFragmentScrolling();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlipboardManager.instance.addObserver(this.managerObserver);
        FlipboardManager.instance.user.addObserver(this.userObserver);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The profile view is added as the single child of a new FrameLayout. That FrameLayout,
        // not the profile view, is returned.
        this.container = new FrameLayout(getActivity());
        this.container.addView(buildProfileView(inflater, this.container));

        return this.container;
    }

    /**
     * Build profile view for either logged in or anonymous user
     */
    private View buildProfileView( LayoutInflater inflater, ViewGroup container){
        User user = FlipboardManager.instance.user;
        View root;
        // Signed-in means a "flipboard" account exists. For an anonymous user, account stays null
        // and is passed as null to bindAccount below.
        Account account = user.getAccount("flipboard");
        boolean isUserSignedIn = account != null;
        if (isUserSignedIn) {
            root = inflater.inflate(R.layout.tab_profile, container, false);
            View header;
            if (ConfirmEmailHeaderView.shouldShow(user)) {
                // The header is inflated without a parent because it becomes the grid's header
                // view, not a child of root.
                header = inflater.inflate(R.layout.tab_profile_header_with_confirm_email, null);
                //noinspection ResourceType
                ((ConfirmEmailHeaderView) header.findViewById(R.id.confirm_email_view))
                        .setActivity((FlipboardActivity) getActivity());
            } else {
                header = inflater.inflate(R.layout.tab_profile_header, null);
            }
            // Binds headerView and the find-friends and settings click handlers to this fragment
            // from the header views.
            ButterKnife.bind(this, header);


            FLDynamicGridView grid = (FLDynamicGridView) root.findViewById(R.id.profile_tab_magazine_grid);
            this.magazineGrid = new MagazineGridComponent(grid);
            this.magazineGrid.listener = this;

            // The find-friends button is hidden unless the config setting enables suggested
            // follows.
            if (!FlipboardManager.instance.getConfigSetting().EnableSuggestedFollows) {
                header.findViewById(R.id.find_friends_button).setVisibility(View.GONE);
            }

            this.magazineGrid.gridView.setHeaderView(header);
        } else {
            root = inflater.inflate(R.layout.tab_profile_anonymous, container, false);
            ButterKnife.bind(this, root);
            if (!FlipboardManager.instance.getConfigSetting().EnableSuggestedFollows) {
                root.findViewById(R.id.find_friends_button).setVisibility(View.GONE);
            }
            headerView.setBackgroundColor(Color.WHITE);
            // A second bind sends the create-account and login buttons of the anonymous layout to
            // a separate handler.
            ButterKnife.bind(new AccountLoginViewClickHandler(this), root);
        }
        // The fragment handles metric clicks in both layouts, and the header is bound with the
        // account, which may be null.
        headerView.setOnMetricClickListener(this);
        headerView.bindAccount(account, user.uid);

        if (this.magazineGrid != null) {
            this.magazineGrid.setMagazines(user.getMagazines(), true);
        }
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FlipboardManager.instance.removeObserver(this.managerObserver);
        FlipboardManager.instance.user.removeObserver(this.userObserver);
    }

    /**
     * Tells the header which metric types are clickable; they match the cases handled in
     * onMetricClicked.
     */
    private static final List<String> clickableMetricTypes = Arrays.asList("articles", "magazineCount", "follower", "favorite");

    @Override
    public List<String> getClickableMetricTypes() {
        return clickableMetricTypes;
    }

    @Override
    public final void onMetricClicked(Metric metric) {
        User user = FlipboardManager.instance.user;
        // Anonymous users get no metric navigation.
        if (!user.isAnonymous()) {
            switch (metric.type) {
                case "articles":
                    FlipboardActivity activity = (FlipboardActivity) getActivity();
                    Account account = FlipboardManager.instance.user.getAccount("flipboard");
                    FlipboardNavigator.openSection(activity, new Section(account), null);
                    break;
                case "magazineCount":
                    if (this.magazineGrid != null) {
                        FLDynamicGridView gridView = this.magazineGrid.gridView;
                        // Scrolls to the first magazine cell when the grid has a header, otherwise
                        // to the top.
                        boolean hasAuthorSection = GridUtils.getHeader(gridView.headerInfo) != null;
                        gridView.smoothScrollToPositionFromTop(hasAuthorSection ? gridView.contentStartPosition : 0, 0);
                    }
                    break;
                case "follower":
                    Account flipboardAccount = user.getAccount("flipboard");
                    // Followers and likes are opened only when the user has a uid.
                    if (user.uid != null) {
                        FlipboardNavigator.openFollowers((FlipboardActivity) getActivity(), user.uid, flipboardAccount.getName(), metric.raw);
                    }
                    break;
                case "favorite":
                    if (user.uid != null) {
                        FlipboardNavigator.openLikes((FlipboardActivity) getActivity(), user.uid, "profile");
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.find_friends_button) public void onClickFindFriends() {
        FlipboardNavigator.openFindFriends(getActivity(), FlipboardManager.instance.user.uid, "profile");
    }

    @OnClick(R.id.settings_button) public void onClickSettings() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }


    @Override
    public final void onMagazineClicked(Magazine magazine) {
        FlipboardActivity activity = (FlipboardActivity) getActivity();
        FlipboardNavigator.openMagazine(activity, magazine, UsageEvent.SectionNavFrom.profile.name());
    }

    @Override
    public final void onProfileClicked() {
        // Opens magazine creation from the profile; the runnable passed in opens settings.
        FlipboardNavigator.openMagazineCreation((FlipboardActivity) getActivity(), UsageEvent.SectionNavFrom.profile.name(), false, null, null, 19632, new Runnable() {
            @Override
            public void run() {
                ProfileFragmentScrolling.this.startActivity(new Intent(ProfileFragmentScrolling.this.getActivity(), SettingsActivity.class));
            }
        });
    }

    /**
     * A separate click target, so the anonymous layout's account buttons are bound to it and it
     * forwards to the fragment's activity.
     */
    public static class AccountLoginViewClickHandler {
        final ProfileFragmentScrolling scrolling;

        protected AccountLoginViewClickHandler(ProfileFragmentScrolling scrolling) {
            this.scrolling = scrolling;
        }

        @OnClick(R.id.create_account_button) public void onClickCreateAccount() {
            FlipboardNavigator.openCreateAccount(this.scrolling.getActivity(), "profile");
        }

        @OnClick(R.id.login_button) public void onClickLogin() {
            this.scrolling.startActivity(new Intent(this.scrolling.getActivity(), LoginActivity.class));
        }
    }
}
