// Stand-in for the sign-in service (named in the README).
package flipboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.model.ConfigService;
import flipboard.toolbox.Format;

/** Stand-in for a service's sign-in screen (extra "service"): it only says that it can't sign in here. */
public class ServiceLoginActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigService service = flipboardManager.getConfigService(getIntent().getStringExtra("service"));
        getToolbar().setTitle(Format.format(getString(R.string.service_login_title_format), service != null ? service.getName() : ""));
        TextView text = new TextView(this);
        text.setText(R.string.sign_in_unavailable);
        setContentView(text);
    }
}
