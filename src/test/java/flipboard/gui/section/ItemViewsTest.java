/*
 * Opens a FeedActivity on the magazine section "flipboard/magazine/tech" before every test and
 * reads each row's views from its ListView. Rows are found by item index through row(), bar() and
 * header(); started() reads the screen that a click opened. The tests click the views and compare
 * texts, colours and visibility with what the feed's data holds. The fields feed and list are set
 * again by every call to openFeed, so a test that changes a flag calls it again, and all helpers
 * then read the new feed.
 */
package flipboard.gui.section;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import flipboard.abtest.AbTestFlags;
import flipboard.activities.FeedActivity;
import flipboard.activities.SocialCardActivity;
import flipboard.app.R;
import flipboard.app.testing.AppTestCase;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The item views of a magazine's feed: each row's attribution header and action bar. */
@Config(qualifiers = "w360dp-h3000dp")
public class ItemViewsTest extends AppTestCase {
    FeedActivity feed;
    ListView list;

    @Before
    public void openFeed() throws Exception {
        Intent intent = new Section("flipboard/magazine/tech", "Tech Notes", "magazine", "flipboard", null).createIntent(FlipboardManager.instance.context, null);
        feed = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        // Rows exist only after the feed has loaded, so the ListView is looked up only once an
        // action bar can be found.
        waitFor(() -> feed.findViewById(R.id.feed_item_action_bar) != null);
        // The bar's parent is its row and the row's parent is the ListView, so this cast holds
        // only while the bar sits directly inside the row's root view.
        list = (ListView) feed.findViewById(R.id.feed_item_action_bar).getParent().getParent();
    }

    /**
     * Adapter position 0 is not a FeedItem, so item index 0 is child 1. This holds only while the
     * list is unscrolled. A ListView has child views only for rows on screen, and the tall 3000dp
     * screen keeps every row on it.
     */
    View row(int index) {
        return list.getChildAt(1 + index);
    }

    ItemActionBar bar(int index) {
        return (ItemActionBar) row(index).findViewById(R.id.feed_item_action_bar);
    }

    AttributionServiceInfo header(int index) {
        return (AttributionServiceInfo) row(index).findViewById(R.id.feed_item_attribution);
    }

    String started() {
        // Drains the main looper so that a start posted by a click is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call reads a later start.
        // If nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(feed).getNextStartedActivity();
        // For example, a comment tap gives "flipboard.activities.SocialCardActivity
        // flipboard/magazine/tech". A start without a "sid" extra ends in "null".
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("sid");
    }

    @Test
    public void actionBarShowsButtonsTopicAndActivityLine() {
        ItemActionBar flipboardItem = bar(0);
        assertEquals(View.VISIBLE, flipboardItem.likeButton.getVisibility());
        assertEquals("Technology", flipboardItem.relatedTopic.getText().toString());
        assertEquals("2 people liked this · 2 comments · 1 reflip", flipboardItem.activityText.getText().toString());
        // Item 1 shows no like button, and item 3's line holds only the reflip part.
        assertEquals(View.GONE, bar(1).likeButton.getVisibility());
        assertEquals("1 reflip", bar(3).activityText.getText().toString());
        // Inverting switches the activity line to the white_70 colour.
        flipboardItem.setInverted(true);
        assertEquals(feed.getResources().getColor(R.color.white_70), flipboardItem.activityText.getCurrentTextColor());
        // a row bound anew follows the new item only
        FeedItem first = (FeedItem) list.getAdapter().getItem(1);
        // Adapter position 4 is row index 3, whose line read "1 reflip" for bar(3) above.
        flipboardItem.bindItem(feed.section, (FeedItem) list.getAdapter().getItem(4));
        // Setting the old item's commentary to its own value signals a change on that item, and
        // the rebound bar must not react to it.
        first.setCommentary(first.commentary);
        assertEquals("1 reflip", flipboardItem.activityText.getText().toString());
        ((FeedItem) list.getAdapter().getItem(4)).setCommentary(first.commentary);
        assertEquals("2 people liked this · 2 comments · 1 reflip", flipboardItem.activityText.getText().toString());
    }

    @Test
    public void likeReachesServerAndLineAndTintFollow() throws Exception {
        final ItemActionBar bar = bar(0);
        // The filter object is kept so that assertNotSame can show that liking set a new one.
        Object tint = bar.likeButton.getColorFilter();
        bar.likeButton.performClick();
        // One more liker turns "2 people" into "3 people". The second click below unlikes, back to
        // "2 people".
        waitFor(() -> bar.activityText.getText().toString().startsWith("3 people"));
        assertNotSame(tint, bar.likeButton.getColorFilter());
        // Lets the first like's posted work finish before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        bar.likeButton.performClick();
        waitFor(() -> bar.activityText.getText().toString().startsWith("2 people"));
        // With the server stopped, the third click fails: a toast appears and the line keeps "2
        // people", so a failed like leaves the count as it was.
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        bar.likeButton.performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertTrue(bar.activityText.getText().toString().startsWith("2 people"));
    }

    @Test
    public void shareAndTopicTagShowOnlyWhereBound() throws Exception {
        // By default item 0 has no share button and item 3 shows no topic.
        assertEquals(View.GONE, bar(0).shareButton.getVisibility());
        assertEquals(View.GONE, bar(3).relatedTopic.getVisibility());
        // The flag is static, so the finally block resets it; otherwise it would carry into later
        // tests. openFeed binds the rows again with the flag on.
        AbTestFlags.underlinedTopicTag = true;
        try {
            openFeed();
            // Item 3, which showed no topic, shows no underline either.
            assertEquals(View.GONE, bar(3).topicTagUnderlineView.getVisibility());
            assertEquals(View.GONE, bar(3).shareButton.getVisibility());
            bar(0).shareButton.performClick();
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(feed).getNextStartedActivity().getAction());
            // Drains work posted by the share click while the flag is still set.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AbTestFlags.underlinedTopicTag = false;
        }
    }

    @Test
    public void commentActivityFlipAndTopicOpenTheirScreens() {
        // The comment button and the activity line both open the social card for the section.
        bar(0).commentButton.performClick();
        assertEquals(SocialCardActivity.class.getName() + " flipboard/magazine/tech", started());
        bar(0).activityText.performClick();
        assertEquals(SocialCardActivity.class.getName() + " flipboard/magazine/tech", started());
        bar(0).flipButton.performClick();
        // peekNextStartedActivity leaves the intent in place, so started() below still reads the
        // compose start. The "item" extra is JSON holding the item's id.
        assertTrue(shadowOf(feed).peekNextStartedActivity().getStringExtra("item").contains("\"id\":\"tech-1\""));
        assertEquals("flipboard.activities.ComposeActivity null", started());
        bar(0).relatedTopic.performClick();
        // A topic tap opens that topic's feed and adds the topic section to the user.
        assertEquals(FeedActivity.class.getName() + " flipboard/topic/technology", started());
        assertNotNull(FlipboardManager.instance.user.findSection("flipboard/topic/technology"));
    }

    @Test
    public void attributionShowsServiceAuthorRepostReasonAndPrice() {
        // Header 1 is a status by "Jo" with the like label "Like 5", three action views and its
        // text shown.
        AttributionServiceInfo status = header(1);
        assertEquals("Jo", status.titleTextField.getText().toString());
        assertEquals(View.VISIBLE, header(2).serviceIconImage.getVisibility());
        assertEquals("Like 5", status.likeButton.getText().toString());
        assertEquals(3, status.actionViews.size());
        assertTrue(visibleTexts(status).contains("Trying out a new text editor today."));
        assertTrue(visibleTexts(header(2)).contains("Lee Park"));
        // Header 2 shows its author, "Lee Park", but not that quoted text.
        assertTrue(!visibleTexts(header(2)).contains("Backups are only real once you have restored one."));
        AttributionServiceInfo flipboardItem = header(0);
        // The header of item 0 hides its first action view and shows a subtitle and a reply view.
        assertEquals(View.GONE, flipboardItem.actionViews.get(0).getVisibility());
        assertEquals("Design Notes", ((android.widget.TextView) flipboardItem.findViewById(R.id.attribution_subtitle)).getText().toString());
        assertEquals(View.VISIBLE, flipboardItem.reply.getVisibility());
        AttributionServiceInfo priced = header(3);
        assertEquals("$4.99", ((android.widget.TextView) priced.findViewById(R.id.attribution_price_button)).getText().toString());
        Spanned reason = (Spanned) priced.reasonTextField.getText();
        // The reason text is Spanned. Its first ClickableSpan's onClick is called with the text
        // view, and that opens the design topic's feed.
        reason.getSpans(0, reason.length(), ClickableSpan.class)[0].onClick(priced.reasonTextField);
        assertEquals(FeedActivity.class.getName() + " flipboard/topic/design", started());
        // The header is taller than its title and like button together, so the status text adds
        // height.
        assertTrue(status.getMeasuredHeight() > status.titleTextField.getMeasuredHeight() + status.likeButton.getMeasuredHeight());
    }

    @Test
    public void attributionTapsOpenItemAuthorAndLike() throws Exception {
        final AttributionServiceInfo status = header(1);
        // Tapping the header opens DetailActivity, which gets no "sid" extra.
        status.performClick();
        assertEquals("flipboard.activities.DetailActivity null", started());
        // The avatar opens the author's feed, "auth/twitter/author/jo".
        status.avatarImage.performClick();
        assertEquals(FeedActivity.class.getName() + " auth/twitter/author/jo", started());
        int blue = feed.getResources().getColor(R.color.link_blue);
        // The label turns link_blue right on the click. The model then goes from 5 likes to 6 and
        // becomes liked.
        status.likeButton.performClick();
        assertEquals(blue, status.likeButton.getCurrentTextColor());
        waitFor(() -> status.primaryItem.commentary.likeCount == 6 && status.primaryItem.isLiked());
        // The second click changes the colour back at once, and the count returns to 5.
        status.likeButton.performClick();
        assertNotEquals(blue, status.likeButton.getCurrentTextColor());
        waitFor(() -> status.primaryItem.commentary.likeCount == 5 && !status.primaryItem.isLiked());
    }

    @Test
    public void socialCardShowsItemAndPostsComment() throws Exception {
        bar(0).commentButton.performClick();
        // startNext gives the activity that the comment tap started, which must be a
        // SocialCardActivity.
        final SocialCardActivity card = (SocialCardActivity) startNext(feed);
        AttributionServiceInfo attribution = (AttributionServiceInfo) card.findViewById(R.id.social_card_attribution);
        assertTrue(attribution.isSocialCard);
        assertTrue(screenTexts(card).contains("Notes on making a keyboard quieter at home."));
        final android.view.ViewGroup comments = (android.view.ViewGroup) card.findViewById(R.id.social_card_comments);
        // The item has two comments before anything is posted.
        assertEquals(2, comments.getChildCount());
        ((android.widget.EditText) card.findViewById(R.id.social_card_comment_field)).setText("Quiet is good");
        // Sending appends a third row that reads "author name: text".
        card.findViewById(R.id.social_card_send).performClick();
        waitFor(() -> comments.getChildCount() == 3);
        assertEquals("Pat Reader: Quiet is good", ((android.widget.TextView) comments.getChildAt(2)).getText().toString());
    }

    @Test
    public void actionHintsShowOnFlipboardItems() {
        // Logging action hints on the Flipboard item's header shows a popup window, found through
        // the application's shadow.
        header(0).logActionHints();
        PopupWindow hint = shadowOf(app).getLatestPopupWindow();
        assertNotNull(hint);
        assertTrue(hint.isShowing());
    }
}
