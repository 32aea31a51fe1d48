// Stand-in for the sign-in service (named in the README).
package flipboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;

/**
 * Stand-in for the sign-in service's screens (log in, and create account with the extra
 * "create_account"): signing in can't be done here, so it only says so. Its result stays
 * RESULT_CANCELED.
 */
public class LoginActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean createAccount = getIntent().getBooleanExtra("create_account", false);
        getToolbar().setTitle(createAccount ? R.string.create_account_title : R.string.login_title);
        TextView text = new TextView(this);
        text.setText(R.string.sign_in_unavailable);
        setContentView(text);
    }
}
