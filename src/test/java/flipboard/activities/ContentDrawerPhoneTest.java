package flipboard.activities;

import android.app.Activity;

import flipboard.app.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class ContentDrawerPhoneTest extends AppTestCase {
    @Test
    public void launcherOpensPhoneDrawerWithTopLevelRows() throws Exception {
        final Activity drawer = launchApp();
        assertTrue(drawer instanceof ContentDrawerPhoneActivity);
        waitFor(() -> screenTexts(drawer).contains("Featured"));
        List<String> texts = screenTexts(drawer);
        System.out.println(texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("Add more favorites", "Profile", "Favorites", "Notifications", "My magazines", "Accounts")));
    }
}
