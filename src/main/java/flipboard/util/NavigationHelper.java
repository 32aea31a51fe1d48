/*
 * Static actions on feed items and sections. toggleLike flips the item's state locally and then
 * syncs it with the server. share and inviteContributor build ACTION_SEND choosers. openItem,
 * openSocialCard and openSection start screens; items are passed as Gson JSON in the "item" extra.
 */
package flipboard.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import flipboard.activities.DetailActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.SocialCardActivity;
import flipboard.app.R;
import flipboard.model.CommentaryResult;
import flipboard.model.FeedItem;
import flipboard.service.ApiClient;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.ServiceCallback;
import flipboard.gui.ToastHelper;
import flipboard.toolbox.Format;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Map;

/** Opens items, sections and the share sheet, and sends likes to the server. */
public final class NavigationHelper {
    private NavigationHelper() {
    }

    /** Flips the item's liked state at once (observers told), then on the server, whose answer sets the counts. */
    public static void toggleLike(final FeedItem item, final FlipboardActivity activity, Section section, Map<String, String> adMetricValues) {
        // An item without commentary gets a new CommentaryResult.Item, so the flip below has an
        // object to act on.
        CommentaryResult.Item commentary = item.commentary != null ? item.commentary : new CommentaryResult.Item();
        commentary.liked = !commentary.liked;
        item.setCommentary(commentary);
        FlipboardManager.instance.getApiClient().request("POST", "/v1/like", CommentaryResult.Item.class, new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
                item.setCommentary((CommentaryResult.Item) message);
            }

            @Override
            public void notifyFailure(String message) {
                // On failure the local flip stays in place, and only a toast reports the error.
                ToastHelper.showError(activity, Format.format(activity.getString(R.string.social_error_short_title_format), message));
            }
        }, "item", item.id, "userid", FlipboardManager.instance.user.uid, "like", String.valueOf(item.isLiked()));
    }

    /** The system share sheet with the item's title and link. */
    public static void share(FeedItem item, Section section, UsageEvent.SocialActionNavFrom navFrom, FlipboardActivity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.title);
        // Falls back to the item's plain text when there is no source URL.
        send.putExtra(Intent.EXTRA_TEXT, item.sourceURL != null ? item.sourceURL : item.getPlainText());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_button)));
    }

    public static void openSocialCard(FeedItem item, Section section, FlipboardActivity activity, UsageEvent.SocialCardNavFrom navFrom) {
        // Starts from the section's own Intent, so whatever createIntent put there carries over,
        // then redirects it to SocialCardActivity.
        Intent intent = section.createIntent(activity, null).setClass(activity, SocialCardActivity.class);
        activity.startActivity(intent.putExtra("item", ApiClient.gson.toJson(item)));
    }

    public static void openItem(FeedItem item, Context context, Bundle usageExtras) {
        Intent intent = new Intent(context, DetailActivity.class);
        // usageExtras is optional; null adds nothing.
        if (usageExtras != null) {
            intent.putExtras(usageExtras);
        }
        context.startActivity(intent.putExtra("item", ApiClient.gson.toJson(item)));
    }

    /**
     * Unlike FlipboardNavigator.openSection, this takes any Context and extras supplied by the
     * caller.
     */
    public static void openSection(Section section, Context context, Bundle extras) {
        context.startActivity(section.createIntent(context, extras));
    }

    /** Shares an invite to contribute to a magazine. */
    public static void inviteContributor(FlipboardActivity activity, String inviterName, String magazineTitle, String url, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is invite_subject_format filled with the inviter's name, then the magazine
        // title. The body is the text, a newline, then the url.
        send.putExtra(Intent.EXTRA_SUBJECT, Format.format(activity.getString(R.string.invite_subject_format), inviterName, magazineTitle));
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_button)));
    }
}
