package flipboard.abtest;

import flipboard.app.R;

/** Variants under test: the underlined topic tag and its colour resource. */
public final class AbTestFlags {
    public static boolean underlinedTopicTag = false;
    public static int topicTagColor = R.color.link_blue;

    private AbTestFlags() {
    }
}
