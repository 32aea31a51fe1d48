// Stand-in for the compose and magazine-creation editor (named in the README).
package flipboard.activities;

import android.os.Bundle;
import android.widget.TextView;

import flipboard.app.R;

/**
 * Stand-in for the compose screen (a flip brings its item as the extra "item"); with the extra
 * "create_magazine" it is the magazine creation screen. An editor would outgrow its callers, so it
 * only shows a fixed text.
 */
public class ComposeActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(getIntent().getBooleanExtra("create_magazine", false) ? R.string.create_magazine_title : R.string.compose_title);
        TextView text = new TextView(this);
        text.setText(R.string.compose_message);
        setContentView(text);
    }
}
