/*
 * Static helpers that turn section and item data into what covers and headers show: contributor
 * entries and their joined names, a fading colour gradient, and the cover image's credit. The list
 * that getContributors builds is what formatContributorNames expects.
 */
package flipboard.gui.section;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import flipboard.app.FlipboardApplication;
import flipboard.app.R;
import flipboard.gui.section.cover.ContributorEntry;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.Image;
import flipboard.service.Section;
import flipboard.toolbox.Format;

import java.util.ArrayList;
import java.util.List;

public final class ItemDisplayUtil {
    private ItemDisplayUtil() {
    }

    /** The section's contributors, or else the item's author. */
    public static List<ContributorEntry> getContributors(Section section, FeedItem item) {
        List<ContributorEntry> entries = new ArrayList<>();
        // A null contributors list counts as empty, which lets the author fallback below apply.
        if (section.contributors != null) {
            for (FeedSectionLink contributor : section.contributors) {
                entries.add(new ContributorEntry(contributor.title, contributor.image));
            }
        }
        // The author is used only when the section gave no contributors at all; with no author
        // name either, the list stays empty.
        if (entries.isEmpty() && item != null && item.authorDisplayName != null) {
            entries.add(new ContributorEntry(item.authorDisplayName, item.authorImage));
        }
        return entries;
    }

    /** The first count names, and how many more there are; null without contributors. */
    public static String formatContributorNames(List<ContributorEntry> contributors, int count) {
        if (contributors.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        // Math.min keeps subList in range: with 5 contributors and count 3 the first three names
        // are taken, with 2 contributors both are.
        for (ContributorEntry contributor : contributors.subList(0, Math.min(count, contributors.size()))) {
            names.add(contributor.label);
        }
        String text = Format.join(", ", names);
        // Example: 5 contributors and count 3 give more = 2, so the three joined names and 2 go
        // into the contributors_more_format string; when more is 0 the names are returned alone.
        int more = contributors.size() - names.size();
        return more > 0 ? Format.format(FlipboardApplication.instance.getString(R.string.contributors_more_format), text, more) : text;
    }

    /** A gradient from the colour at alphaPercent opacity at the bottom to transparent at the top. */
    public static GradientDrawable createGradient(int color, int alphaPercent) {
        // alphaPercent is scaled to the 0 to 255 alpha range with integer division, so 50 gives
        // 127 and 100 gives 255; the colour's own alpha is dropped.
        int bottom = Color.argb(alphaPercent * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{bottom, Color.TRANSPARENT});
    }

    /** The credit of the item's cover image. */
    public static String getAttributionText(FeedItem item) {
        Image image = item.getCoverImage();
        return image != null ? image.attribution : null;
    }
}
