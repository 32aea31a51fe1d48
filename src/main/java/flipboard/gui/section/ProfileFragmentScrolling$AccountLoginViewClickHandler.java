package flipboard.gui.section;

import android.content.Intent;

import butterknife.OnClick;

import flipboard.activities.LoginActivity;
import flipboard.app.R;
import flipboard.util.FlipboardNavigator;

/**
 * Takes the anonymous layout's create-account and login clicks on a separate object. It uses the
 * fragment's activity to start those screens.
 */
public class ProfileFragmentScrolling$AccountLoginViewClickHandler {
    final ProfileFragmentScrolling scrolling;

    protected ProfileFragmentScrolling$AccountLoginViewClickHandler(ProfileFragmentScrolling findMetricsPage) {
        this.scrolling = findMetricsPage;
    }

    @OnClick(R.id.create_account_button) public void onClickCreateAccount() {
        FlipboardNavigator.openCreateAccount(this.scrolling.getActivity(), "profile");
    }

    @OnClick(R.id.login_button) public void onClickLogin() {
        this.scrolling.startActivity(new Intent(this.scrolling.getActivity(), LoginActivity.class));
    }
}
