package flipboard.util;

import android.content.Context;
import android.os.Bundle;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Map;

/** The item actions of the attribution header; NavigationHelper does the work. */
public final class ActionHelper {
    private ActionHelper() {
    }

    public static void toggleLike(FeedItem item, FlipboardActivity activity, Section section, Map<String, String> adMetricValues) {
        NavigationHelper.toggleLike(item, activity, section, adMetricValues);
    }

    public static void openComments(FeedItem item, Section section, FlipboardActivity activity, UsageEvent.SocialCardNavFrom navFrom) {
        NavigationHelper.openSocialCard(item, section, activity, navFrom);
    }

    public static void share(FlipboardActivity activity, Section section, FeedItem item, UsageEvent.SocialActionNavFrom navFrom) {
        NavigationHelper.share(item, section, navFrom, activity);
    }

    public static void openItem(FeedItem item, Context context, Map<String, String> adMetricValues, Bundle usageExtras) {
        NavigationHelper.openItem(item, context, usageExtras);
    }

    public static void openSection(Section section, Context context, Bundle extras) {
        NavigationHelper.openSection(section, context, extras);
    }
}
