/*
 * Launches the app as a phone and as a tablet, waits until Featured is on screen, prints the
 * visible texts and saves a PNG of the whole window under target/screens. Native graphics mode
 * makes the drawing produce real pixels.
 */
package flipboard.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import flipboard.app.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the app from its launcher, as a phone and as a tablet, with the stand-in
 * server and the example user. Prints the visible texts and writes a PNG of each screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void phone() throws Exception {
        show("phone");
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tablet() throws Exception {
        show("tablet");
    }

    private void show(String device) throws Exception {
        final Activity activity = launchApp();
        waitFor(() -> screenTexts(activity).contains("Featured"));
        // The sleep and an always-true waitFor give late posted work time to finish: the condition
        // passes at once, so only the final looper idle runs.
        Thread.sleep(300);
        waitFor(() -> true);
        System.out.println(device + " (" + activity.getClass().getSimpleName() + ") shows: " + screenTexts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the folder when it is missing, and each device overwrites its own file on
        // every run.
        File file = new File("target/screens/" + device + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(device + " screen written to " + file.getAbsolutePath());
    }
}
