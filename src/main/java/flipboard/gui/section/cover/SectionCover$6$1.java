package flipboard.gui.section.cover;

import flipboard.model.Image;
import flipboard.service.FlipboardManager;

final class SectionCover$6$1 implements Runnable {
    final SectionCover$6 owner;
    final Image image;

    SectionCover$6$1(SectionCover$6 owner, Image image) {
        this.owner = owner;
        this.image = image;
    }

    /**
     * Runs on the UI thread.
     */
    @Override
    public final void run() {
        // A null image means the fetch result had no entry for this section. The default image is
        // used, and the info click URL is not changed.
        if (this.image != null) {
            this.owner.cover.backgroundImageView.setImage(this.image);
            this.owner.cover.setInfoTextClickUrl(this.image.getLargestAvailableUrl());
            return;
        }
        this.owner.cover.backgroundImageView.setImage(FlipboardManager.instance.getConfigSetting().DefaultMagazineImageURLString);
    }
}
