/*
 * Listens to User messages for a ProfileFragmentScrolling and, on any event, refreshes its header.
 */
package flipboard.gui.section;

import flipboard.service.User;
import flipboard.service.UserMessageEvent;
import flipboard.toolbox.MessageListener;

/** Rebinds the profile header and magazine grid when the user changes. */
final class UserObserver implements MessageListener<User, UserMessageEvent, Object> {
    final ProfileFragmentScrolling fragment;

    UserObserver(ProfileFragmentScrolling fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(User user, UserMessageEvent event, Object arg) {
        // headerView is null before binding and after unbind, so the refresh runs only while views
        // are bound.
        if (fragment.headerView != null) {
            ProfileFragmentScrolling.refreshHeader(fragment);
        }
    }
}
