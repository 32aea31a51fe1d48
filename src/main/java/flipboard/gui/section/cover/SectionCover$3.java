package flipboard.gui.section.cover;

import flipboard.gui.section.component.MetricUpdateListener;
import flipboard.toolbox.DisplayUtil;
import flipboard.toolbox.Format;

final class SectionCover$3 implements MetricUpdateListener {
    final SectionCover cover;

    SectionCover$3(SectionCover sectionCover) {
        this.cover = sectionCover;
    }

    @Override
    public final void onMetricUpdated(String entity, String metricValue) {
        DisplayUtil.setTextOrHide(this.cover.articleCountTextView, Format.format("%s %s", metricValue, entity.toLowerCase()));
    }
}
