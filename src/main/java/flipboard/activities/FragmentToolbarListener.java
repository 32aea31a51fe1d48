package flipboard.activities;

import android.view.MenuItem;
import android.widget.Toolbar;

/** Sends the toolbar's menu item clicks to the fragment. */
final class FragmentToolbarListener implements Toolbar.OnMenuItemClickListener {
    final FlipboardFragment fragment;

    FragmentToolbarListener(FlipboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onOptionsItemSelected(item);
    }
}
