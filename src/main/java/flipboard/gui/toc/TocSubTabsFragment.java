package flipboard.gui.toc;

import flipboard.gui.personal.FollowingFragment;

/** The tablet drawer's pane of the sections the user follows. */
public class TocSubTabsFragment extends FollowingFragment {
}
