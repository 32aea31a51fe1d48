package flipboard.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import flipboard.app.R;

/** The first run: a pager of FirstRunPagerAdapter's pages. */
public class FirstRunActivity extends FlipboardActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        setContentView(pager);
        pager.setAdapter(new FirstRunPagerAdapter(this));
    }

    /** The plain first-run page. */
    static View createPageView(FirstRunActivity activity, LayoutInflater inflater) {
        TextView page = new TextView(activity);
        page.setGravity(Gravity.CENTER);
        page.setText(R.string.first_run_welcome);
        return page;
    }
}
