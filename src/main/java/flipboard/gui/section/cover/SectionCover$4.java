package flipboard.gui.section.cover;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;
import flipboard.util.FlipboardNavigator;

final class SectionCover$4 implements View.OnClickListener {
    final SectionCover cover;
    final Section section;

    SectionCover$4(SectionCover sectionCover, Section section) {
        this.cover = sectionCover;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // With several contributors, the list opens only if the section already holds
        // contributors. Otherwise the tap does nothing.
        if (this.cover.contributorCount > 1) {
            if (this.section.contributors != null && !this.section.contributors.isEmpty()) {
                FlipboardNavigator.showContributors(this.cover.getContext(), this.section.meta.remoteid);
                return;
            }
            return;
        }
        // With one or no contributors, the tap opens the profile section, if a link exists.
        FeedSectionLink link = this.section.getFeedMeta().profileSectionLink;
        if (link != null) {
            // The context must be a FlipboardActivity.
            FlipboardNavigator.openSection((FlipboardActivity) this.cover.getContext(), new Section(link), "mag_cover");
        }
    }
}
