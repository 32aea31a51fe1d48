/*
 * A tablet placeholder that inflates a NoContentView bound to the detail activity's section and
 * makes it fill the whole of its own bounds. showLoading turns on the view's loading indicator,
 * and nothing here turns it off again.
 */
package flipboard.activities;

import android.content.Context;
import android.view.View;

import flipboard.app.R;
import flipboard.gui.ContainerView;
import flipboard.gui.NoContentView;

final class TabletDetailEmptyView extends ContainerView {
    final DetailActivity activity;
    NoContentView noContentView;

    TabletDetailEmptyView(DetailActivity activity, Context context) {
        super(context);
        this.activity = activity;

        setBackgroundColor(getResources().getColor(R.color.background_light));
        View.inflate(context, R.layout.no_content_tablet_detail, this);

        noContentView = (NoContentView) findViewById(R.id.no_content_root);
        noContentView.setSection(activity.section);
    }

    final void showLoading() {
        noContentView.findViewById(R.id.loading_indicator_with_text).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered, whatever the measure mode, and measures the child at
        // exactly that height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        noContentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The child is laid out from its own origin at this view's full width and height.
        noContentView.layout(0, 0, right - left, bottom - top);
    }
}
