/*
 * Turns plain text into a spannable string in which each section link becomes a coloured,
 * clickable span. Tapping a span builds a Section from that link and opens it through
 * NavigationHelper with the caller's usage extras.
 */
package flipboard.util;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import flipboard.app.FlipboardApplication;
import flipboard.app.R;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;

import java.util.Collections;
import java.util.List;

public final class FLTextUtil {
    private FLTextUtil() {
    }

    /** Makes each link's title in the text a tappable span that opens its section. */
    public static CharSequence linkify(String text, List<FeedSectionLink> links, Bundle usageExtras, boolean inverted) {
        // When inverted is true the colour is white; otherwise it is the link_blue colour
        // resource.
        int color = inverted ? Color.WHITE : FlipboardApplication.instance.getResources().getColor(R.color.link_blue);
        return linkifyWithColor(text, links, usageExtras, color);
    }

    /** As linkify; a link whose title isn't in the text takes the whole text. */
    public static CharSequence linkifyWithColor(String text, List<FeedSectionLink> links, final Bundle usageExtras, final int color) {
        SpannableString spannable = new SpannableString(text);
        // A null links list gives the text back unchanged, wrapped as a spannable.
        for (final FeedSectionLink link : links != null ? links : Collections.<FeedSectionLink>emptyList()) {
            // Only the first occurrence of the title is linked. For example, text "Read Tech now"
            // with title "Tech" gives start 5 and end 9. A null or missing title gives start -1,
            // and the span covers 0 to the text length.
            int start = link.title != null ? text.indexOf(link.title) : -1;
            int end = start < 0 ? text.length() : start + link.title.length();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NavigationHelper.openSection(new Section(link), widget.getContext(), usageExtras);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Overriding without calling super drops ClickableSpan's default underline and
                    // link colour; only this colour is applied.
                    paint.setColor(color);
                }
            }, Math.max(start, 0), end, 0);
        }
        return spannable;
    }
}
