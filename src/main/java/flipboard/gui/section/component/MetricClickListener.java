/*
 * Lets a view ask which metric types respond to taps, and receive the tapped metric.
 */
package flipboard.gui.section.component;

import flipboard.model.Metric;

import java.util.List;

/** Told when a metric whose type is clickable is tapped. */
public interface MetricClickListener {
    List<String> getClickableMetricTypes();

    void onMetricClicked(Metric metric);
}
