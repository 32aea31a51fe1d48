package flipboard.gui.section.cover;

import flipboard.service.Section;
import flipboard.service.SectionEvent;
import flipboard.util.SimpleObserver;

final class SectionCover$2 extends SimpleObserver {
    final SectionCover cover;

    SectionCover$2(SectionCover sectionCover) {
        this.cover = sectionCover;
    }

    /**
     * All section events other than CONTRIBUTORS_UPDATED are ignored.
     */
    @Override
    public final void onNext(Object obj) {
        if (((SectionEvent) obj).message == Section.SectionMessage.CONTRIBUTORS_UPDATED) {
            SectionCover.updateContributors(this.cover, this.cover.section, this.cover.item);
        }
    }
}
