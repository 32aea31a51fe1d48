/*
 * A header made of one text view that, once setActivity is called, shows the flipboard account's
 * email in the confirm_email_format message and opens SettingsActivity on tap. shouldShow decides
 * whether the header belongs on screen, and setActivity expects the account that shouldShow checks
 * to exist.
 */
package flipboard.gui.section.header;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.SettingsActivity;
import flipboard.app.R;
import flipboard.gui.FLTextView;
import flipboard.service.Account;
import flipboard.service.User;
import flipboard.toolbox.Format;

/** Asks the user to confirm the email address of the account; a tap opens the settings. */
public class ConfirmEmailHeaderView extends LinearLayout {
    final FLTextView message;

    public ConfirmEmailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new FLTextView(context);
        addView(message);
    }

    /** Whether the user's account has an email that isn't confirmed. */
    public static boolean shouldShow(User user) {
        Account account = user.getAccount("flipboard");
        // True only for a flipboard account whose email is set and not confirmed; no account or no
        // email means false.
        return account != null && account.userInfo.email != null && !account.userInfo.confirmedEmail;
    }

    public void setActivity(final FlipboardActivity activity) {
        // The account comes from the activity's manager, so the text always shows the current
        // user's address.
        Account account = activity.flipboardManager.user.getAccount("flipboard");
        message.setText(Format.format(activity.getString(R.string.confirm_email_format), account.userInfo.email));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SettingsActivity.class));
            }
        });
    }
}
