/*
 * Base for the app tests. Before each test it starts a content server on a free port from a JSON
 * description and writes that port into the default shared preferences. It then copies the example
 * user file into the app's files folder and builds a fresh FlipboardManager singleton, so the
 * setting and the file are in place when the manager is built. After each test the server is
 * stopped. Static helpers launch activities by following started intents, wait on conditions while
 * running the main looper, and collect visible texts.
 */
package flipboard.app.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import flipboard.app.FlipboardApplication;
import flipboard.service.ApiClient;
import flipboard.service.FlipboardManager;
import flipboard.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in content server on a free port, points the app's server setting at it and
 * gives the app the example user's state, as the README's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ContentServer server;
    protected FlipboardApplication app;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the server pick a free port; port() reports the one it chose.
        server = ContentServer.start(0, new File("stubs/content-server.json"));
        app = FlipboardApplication.instance;
        pointAt(server.port());
        // REPLACE_EXISTING overwrites the previous test's copy, so every test starts from the same
        // user file.
        Files.copy(new File("example/user.json").toPath(), new File(app.getFilesDir(), "user.json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        FlipboardManager.instance = new FlipboardManager(app);
    }

    /** Sets the app's server setting to this machine's port. */
    protected void pointAt(int port) {
        // commit writes synchronously, so the new address is stored when this returns; tests also
        // call it midway to redirect requests.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ApiClient.SERVER_URL_SETTING, "http://localhost:" + port).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked first, so one that already holds never times out; each miss
        // asserts the deadline, idles and sleeps 10 ms, about 500 rounds at most, and the final
        // idle runs work posted by the pass that made it true.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and then the activity it started. */
    protected Activity launchApp() {
        Activity launcher = Robolectric.buildActivity(flipboard.activities.LaunchActivity.class).setup().get();
        return startNext(launcher);
    }

    /** Starts, through Robolectric, the activity that the given one started last. */
    public static Activity startNext(Activity from) {
        // Robolectric takes the intent off the activity's queue here, so a second call sees the
        // next one; with none queued, startIntent fails on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return startIntent(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity startIntent(Intent intent) {
        try {
            // The class is looked up from the intent's component name; a missing class becomes an
            // AssertionError so the test fails instead of erroring.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree; text views with empty text are
        // skipped, and the rest are gathered depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static List<String> screenTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
