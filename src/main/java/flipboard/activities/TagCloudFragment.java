/*
 * A first-run pager page that shows a scrolling tag cloud when the manager enables one, and
 * otherwise the page view built by FirstRunActivity.createPageView. The choice is made again each
 * time the view is created.
 */
package flipboard.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import flipboard.gui.firstrun.ScrollingTagCloud;
import flipboard.service.FlipboardManager;

final class TagCloudFragment extends Fragment {
    final FirstRunPagerAdapter pagerAdapter;

    TagCloudFragment(FirstRunPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tag-cloud branch takes its context from container, so it needs a non-null container.
        return !FlipboardManager.instance.isTagCloudEnabled() ? FirstRunActivity.createPageView(pagerAdapter.activity, inflater) : new ScrollingTagCloud(container.getContext());
    }
}
