/*
 * Listens to FlipboardManager messages for a ProfileFragmentScrolling and, on any message,
 * rebuilds the fragment's content on the main thread by emptying its container and inflating a new
 * profile view into it.
 */
package flipboard.gui.section;

import android.view.LayoutInflater;

import flipboard.service.FlipboardManager;
import flipboard.toolbox.MessageListener;

/** Rebuilds the profile when the user signs in or out. */
final class ManagerObserver implements MessageListener<FlipboardManager, FlipboardManager.Message, Object> {
    final ProfileFragmentScrolling fragment;

    ManagerObserver(ProfileFragmentScrolling fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(FlipboardManager manager, FlipboardManager.Message message, Object arg) {
        manager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment has no container or is detached from its activity,
                // since the inflater comes from the activity.
                if (fragment.container != null && fragment.getActivity() != null) {
                    // The grid reference is cleared because its views are removed from the
                    // container on the next line.
                    fragment.magazineGrid = null;
                    fragment.container.removeAllViews();
                    fragment.container.addView(ProfileFragmentScrolling.inflateProfileView(fragment, LayoutInflater.from(fragment.getActivity()), fragment.container));
                }
            }
        });
    }
}
