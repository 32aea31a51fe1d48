/*
 * Keeps a count of recorded events per name and shows a hint's string resource in a popup dropped
 * below a view. The count map is only written under the instance's lock.
 */
package flipboard.service;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Counts the actions that hints are about, and shows a hint beside a view. */
public class HintManager {
    public static final HintManager instance = new HintManager();
    final Map<String, Integer> eventCounts = new HashMap<>();

    public synchronized void recordEvent(String event) {
        Integer count = eventCounts.get(event);
        // The first event for a name stores 1, and each later one adds 1.
        eventCounts.put(event, count == null ? 1 : count + 1);
    }

    /** Shows the hint's text (the string resource named hintId) below the view. */
    public PopupWindow showHint(View view, String hintId, Object extra) {
        // A view that is not attached has no window token to anchor a popup, so null is returned
        // and nothing is shown.
        if (view == null || view.getWindowToken() == null) {
            return null;
        }
        // The hint id is looked up as a string resource name in the app's own package.
        int textId = view.getResources().getIdentifier(hintId, "string", view.getContext().getPackageName());
        TextView hintView = new TextView(view.getContext());
        hintView.setText(textId);
        hintView.setBackgroundColor(0xEE333333);
        hintView.setTextColor(Color.WHITE);
        PopupWindow popup = new PopupWindow(hintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(view);
        // The caller keeps the popup and is the one to dismiss it.
        return popup;
    }
}
