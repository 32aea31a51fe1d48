package flipboard.gui.section.cover;

import flipboard.model.FeedItem;
import flipboard.model.Image;
import flipboard.service.FlipboardManager;
import flipboard.service.ServiceCallback;

import java.util.Map;

final class SectionCover$6 implements ServiceCallback {
    final SectionCover cover;
    final FeedItem item;

    SectionCover$6(SectionCover sectionCover, FeedItem feedItem) {
        this.cover = sectionCover;
        this.item = feedItem;
    }

    /**
     * On failure the default magazine image is shown. The main item's source URL becomes the info
     * link when there is one.
     */
    @Override
    public final void notifyFailure(String failureMessage) {
        this.cover.backgroundImageView.setImage(FlipboardManager.instance.getConfigSetting().DefaultMagazineImageURLString);
        if (this.item.mainItem != null && this.item.mainItem.sourceURL != null) {
            this.cover.setInfoTextClickUrl(this.item.mainItem.sourceURL);
        }
    }

    @Override
    public final void notifySuccess(Object obj) {
        // The result map is keyed by section remoteid, the same key passed to fetch.
        Image image = (Image) ((Map) obj).get(this.item.section.remoteid);
        // The view update is posted to the UI thread.
        FlipboardManager.instance.runOnMainThread(new SectionCover$6$1(this, image));
    }
}
