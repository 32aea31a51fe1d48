package flipboard.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/** The pages of the first run: the tag cloud. */
final class FirstRunPagerAdapter extends FragmentPagerAdapter {
    final FirstRunActivity activity;

    FirstRunPagerAdapter(FirstRunActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return new TagCloudFragment(this);
    }

    @Override
    public int getCount() {
        return 1;
    }
}
