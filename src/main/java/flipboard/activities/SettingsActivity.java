package flipboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;

/** The settings screen. */
public class SettingsActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(R.string.settings_title);
        TextView text = new TextView(this);
        text.setText(R.string.settings_message);
        setContentView(text);
    }
}
