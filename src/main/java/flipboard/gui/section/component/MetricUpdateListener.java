/*
 * Receives a metric's display name and value.
 */
package flipboard.gui.section.component;

/** Told the article count of a metric bar: its name and its value. */
public interface MetricUpdateListener {
    void onMetricUpdated(String entity, String metricValue);
}
