/*
 * Static Android display helpers: paint setup, whole-screen size, hiding empty labels and dp/px
 * conversion.
 */
package flipboard.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static void configurePaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
    }

    /**
     * Uses the system resources, so no Context is needed; the result is in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextOrHide(TextView view, CharSequence text) {
        view.setText(text);
        // GONE rather than INVISIBLE, so an empty label takes no layout space. Null and "" both
        // count as empty.
        view.setVisibility(TextUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static int dpToPx(float dp, Context context) {
        // The cast truncates: 1.5 dp at density 2.0 gives 3, but 1.3 dp gives 2.6, which truncates
        // to 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(int px, Context context) {
        // Rounds to the nearest integer: 5 px at density 2.0 is 2.5 dp, which rounds to 3.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
