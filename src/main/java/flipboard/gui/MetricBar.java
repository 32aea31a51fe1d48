/*
 * A horizontal LinearLayout; the orientation is set in code, so layouts declaring it need not give
 * one.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A row of metrics, filled by a MetricBarController. */
public class MetricBar extends LinearLayout {
    public MetricBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
