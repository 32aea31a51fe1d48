package flipboard.activities;

import android.app.Activity;
import android.os.Bundle;

/** The launcher: opens the content drawer and finishes. */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentDrawerActivity.openContentDrawer(this);
        finish();
    }
}
