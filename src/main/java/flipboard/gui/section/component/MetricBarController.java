/*
 * Rebuilds a metric bar from an item's metrics: bind clears the bar, adds a white text view for
 * each metric until max are shown, and reports every metric of type articles to the listener
 * whether or not it was shown.
 */
package flipboard.gui.section.component;

import android.graphics.Color;
import android.widget.TextView;

import flipboard.gui.FLTextView;
import flipboard.gui.MetricBar;
import flipboard.model.FeedItem;
import flipboard.model.Metric;
import flipboard.toolbox.Format;

/** Fills a metric bar with at most max of an item's metrics; the listener gets the article count. */
public class MetricBarController {
    private final MetricBar metricBar;
    private final int max;

    public MetricBarController(MetricBar metricBar, int max) {
        this.metricBar = metricBar;
        this.max = max;
    }

    public void bind(FeedItem item, MetricUpdateListener listener) {
        // Cleared first so a rebind with no metrics leaves the bar empty.
        metricBar.removeAllViews();
        if (item.metrics == null) {
            return;
        }
        for (Metric metric : item.metrics) {
            // The bar's child count is the cap, so with max 3 and five metrics only the first
            // three appear, yet the loop still visits all five.
            if (metricBar.getChildCount() < max) {
                TextView view = new FLTextView(metricBar.getContext());
                view.setText(Format.format("%s %s", metric.value, metric.displayName));
                view.setTextColor(Color.WHITE);
                view.setPadding(0, 0, 24, 0);
                metricBar.addView(view);
            }
            if (listener != null && "articles".equals(metric.type)) {
                listener.onMetricUpdated(metric.displayName, metric.value);
            }
        }
    }
}
