/*
 * Opens a FeedActivity on a magazine section and checks its cover, which is the first entry of the
 * feed's list. openMagazine waits for the cover's title view and returns its parent, the
 * SectionCover. Tests then compare the cover's texts with its cover item and check its layout when
 * the list is scrolled. They also check how it loads contributors and images, and what its taps
 * start. Some parts load later, so those are awaited; stopping the server checks that the invite
 * dialog also closes on failure.
 */
package flipboard.gui.section.cover;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import flipboard.activities.FeedActivity;
import flipboard.app.R;
import flipboard.app.testing.AppTestCase;
import flipboard.gui.dialog.ProgressDialog;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.UsageLogger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SectionCoverTest extends AppTestCase {
    FeedActivity feed;

    SectionCover openMagazine(String remoteid) throws Exception {
        // The title is left null; the cover's texts come from the feed's cover item.
        Intent intent = new Section(remoteid, null, "magazine", "flipboard", null).createIntent(FlipboardManager.instance.context, null);
        feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        waitFor(() -> feed.findViewById(R.id.section_cover_title) != null);
        return (SectionCover) feed.findViewById(R.id.section_cover_title).getParent();
    }

    @Test
    public void magazineFeedShowsCoverThenItems() throws Exception {
        final SectionCover cover = openMagazine("flipboard/magazine/tech");
        ListView list = (ListView) cover.getParent();
        // One cover entry plus four items.
        assertEquals(1 + 4, list.getAdapter().getCount());
        assertEquals(cover.item.title, cover.titleTextView.getText().toString());
        assertEquals(cover.item.getDescription(), cover.subtitleTextView.getText().toString());
        assertEquals(cover.item.image.attribution, cover.infoTextView.getText().toString());
        // On a phone, the article count is hidden and its start drawable, where a lock would go,
        // is empty.
        assertNull(cover.articleCountTextView.getCompoundDrawables()[0]);
        assertEquals(View.GONE, cover.articleCountTextView.getVisibility());
        assertEquals(2, cover.metricBar.getChildCount());
        // laid out again while the feed is scrolled, the gradient still ends at the cover's bottom
        list.scrollListBy(50);
        cover.requestLayout();
        // Idling 100ms lets the requested layout pass run while the list is scrolled by 50, so the
        // cover's top is -50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(-50, cover.getTop());
        assertEquals(cover.getHeight(), cover.bottomGradient.getBottom());
        // The gradient sits at the bottom of the cover: its top is the cover's height minus its
        // measured height.
        assertEquals(cover.getHeight() - cover.bottomGradient.getMeasuredHeight(), cover.bottomGradient.getTop());
        assertEquals(cover.getHeight(), cover.backgroundImageView.getBottom());
        waitFor(() -> cover.backgroundImageView.getDrawable() != null);
        // Tapping the image credit opens the cover image's address on the local server's port.
        cover.infoTextView.performClick();
        assertEquals("http://localhost:" + server.port() + "/images/cover.png", shadowOf(feed).getNextStartedActivity().getDataString());
    }

    @Test
    public void contributorsLoadAnimateInAndOwnerCanInvite() throws Exception {
        final SectionCover cover = openMagazine("flipboard/magazine/tech");
        // Contributors load later; the owner gets three avatars and a visible invite view.
        waitFor(() -> cover.contributorAvatars.inviteView != null && cover.contributorAvatars.avatars.size() == 3);
        assertEquals(View.VISIBLE, cover.contributorAvatars.inviteView.getVisibility());
        assertTrue(cover.authorTextView.getText().toString().contains(cover.section.contributors.get(0).title));
        cover.contributorInfo.performClick();
        assertEquals("flipboard.activities.ContributorsActivity", shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        cover.contributorAvatars.inviteView.performClick();
        // The ProgressDialog fragment tagged "loading" is shown while the invite link is fetched
        // and is dismissed before the share starts.
        Dialog loading = ((ProgressDialog) feed.getSupportFragmentManager().findFragmentByTag("loading")).getDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        assertFalse(loading.isShowing());
        // The started intent is a chooser wrapping the share intent, whose text holds the invite
        // link from the server at 127.0.0.1.
        Intent share = shadowOf(feed).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1:" + server.port() + "/invite/"));
        assertTrue(UsageLogger.instance.events.get(UsageLogger.instance.events.size() - 1).contains("tap_invite_contributor"));
        // With the server stopped, the dialog still closes once the invite fails.
        server.stop();
        cover.contributorAvatars.inviteView.performClick();
        final Dialog failing = ((ProgressDialog) feed.getSupportFragmentManager().findFragmentByTag("loading")).getDialog();
        waitFor(() -> !failing.isShowing());
    }

    @Test
    public void privateMagazineWithoutCoverImageShowsLockAndFetchedImage() throws Exception {
        final SectionCover cover = openMagazine("flipboard/magazine/design");
        // The private magazine shows a lock drawable in the start position.
        assertNotNull(cover.articleCountTextView.getCompoundDrawables()[0]);
        // The credit gets its click listener only after the cover image is fetched, so the test
        // waits for it.
        waitFor(() -> cover.infoTextView.hasOnClickListeners());
        cover.infoTextView.performClick();
        assertEquals("http://localhost:" + server.port() + "/images/design.png", shadowOf(feed).getNextStartedActivity().getDataString());
        // One avatar arrives, and no invite view is created.
        waitFor(() -> cover.contributorAvatars.avatars.size() == 1);
        assertNull(cover.contributorAvatars.inviteView);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletShowsArticleCount() throws Exception {
        SectionCover cover = openMagazine("flipboard/magazine/tech");
        // The tablet qualifiers show the count, "3 articles", which the phone layout hides.
        assertEquals("3 articles", cover.articleCountTextView.getText().toString());
    }

    @Test
    public void unknownSectionShowsNoContent() throws Exception {
        Intent intent = new Section("flipboard/magazine/none", "Gone", "magazine", "flipboard", null).createIntent(FlipboardManager.instance.context, null);
        final FeedActivity missing = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        waitFor(() -> missing.findViewById(R.id.no_content_root) != null);
        // The no-content text is no_content_section_format filled with the section's title,
        // "Gone".
        assertTrue(screenTexts(missing).contains(missing.getString(R.string.no_content_section_format, "Gone")));
    }
}
