package flipboard.app;

import android.app.Application;

import flipboard.service.FlipboardManager;

/** The application: knows whether it runs on a tablet and creates the FlipboardManager. */
public class FlipboardApplication extends Application {
    public static FlipboardApplication instance;
    public boolean isTablet;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isTablet = getResources().getBoolean(R.bool.is_tablet);
        FlipboardManager.instance = new FlipboardManager(this);
    }
}
