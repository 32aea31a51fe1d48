package flipboard.gui.section.cover;

import flipboard.gui.ImageLoadListener;
import flipboard.io.Download;
import flipboard.io.DownloadResult;

/**
 * Signals cover readiness when the background image has loaded.
 */
final class SectionCover$1 implements ImageLoadListener {
    final SectionCover cover;

    SectionCover$1(SectionCover sectionCover) {
        this.cover = sectionCover;
    }

    @Override
    public final void onImageLoaded(DownloadResult downloadJob) {
        if (this.cover.coverReadyListener != null) {
            this.cover.coverReadyListener.onSectionCoverReady();
        }
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onStatusChanged(Download.Status status) {
    }
}
