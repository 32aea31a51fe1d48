/*
 * A vertical, centred header built in code: an avatar of profile_avatar_size, a name in 20sp text,
 * and a row of metric texts. bindAccount refills them from an account, with the default avatar and
 * anonymous name when there is none, and makes a metric tappable only when the listener lists its
 * type. The listener must be set before bindAccount for taps to be wired.
 */
package flipboard.gui.section.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.gui.FLTextView;
import flipboard.gui.section.component.MetricClickListener;
import flipboard.model.Metric;
import flipboard.service.Account;
import flipboard.toolbox.Format;

/** The profile's header: the account's avatar, name and metrics. */
public class ProfileHeaderView extends LinearLayout {
    final FLImageView avatar;
    final FLTextView name;
    final LinearLayout metrics;
    private MetricClickListener listener;

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = getResources().getDimensionPixelSize(R.dimen.profile_avatar_size);
        avatar = new FLImageView(context);
        addView(avatar, size, size);
        name = new FLTextView(context);
        // One-argument setTextSize is in sp.
        name.setTextSize(20);
        addView(name);
        metrics = new LinearLayout(context);
        addView(metrics);
    }

    public void setOnMetricClickListener(MetricClickListener listener) {
        this.listener = listener;
    }

    /** Shows the account; without one, the anonymous user. */
    public void bindAccount(Account account, String uid) {
        // Cleared first so metrics from an earlier account never remain, even when the new one has
        // none.
        metrics.removeAllViews();
        if (account == null) {
            avatar.setBitmap(R.drawable.avatar_default);
            name.setText(R.string.anonymous_user);
            return;
        }
        if (account.userInfo.image != null) {
            avatar.setImage(account.userInfo.image);
        } else {
            avatar.setBitmap(R.drawable.avatar_default);
        }
        // The account's name wins; the screen name fills in when it is null.
        name.setText(account.getName() != null ? account.getName() : account.userInfo.screenname);
        if (account.userInfo.metrics == null) {
            return;
        }
        for (final Metric metric : account.userInfo.metrics) {
            FLTextView view = new FLTextView(getContext());
            view.setText(Format.format("%s %s", metric.value, metric.displayName));
            // Padding is in raw pixels, not scaled for density.
            view.setPadding(16, 8, 16, 8);
            // A metric gets a tap handler only if its type is among the listener's clickable
            // types, which are fetched again for each metric.
            if (listener != null && listener.getClickableMetricTypes().contains(metric.type)) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMetricClicked(metric);
                    }
                });
            }
            metrics.addView(view);
        }
    }
}
