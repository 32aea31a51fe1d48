package flipboard.gui.section.cover;

import flipboard.gui.FLImageView;
import flipboard.gui.ImageLoadListener;
import flipboard.io.Download;
import flipboard.io.DownloadResult;

final class CoverContributors$2$1 implements ImageLoadListener {
    final CoverContributors$2 owner;
    final FLImageView avatar;

    CoverContributors$2$1(CoverContributors$2 me, FLImageView imageView) {
        this.owner = me;
        this.avatar = imageView;
    }

    /**
     * Reports this avatar as finished.
     */
    @Override
    public final void onImageLoaded(DownloadResult downloadJob) {
        CoverContributors.onAvatarLoaded(this.owner.coverContributors, this.avatar);
    }

    /**
     * A failure still counts as finished, so the group animation is not held back by one bad
     * image.
     */
    @Override
    public final void onLoadFailed() {
        CoverContributors.onAvatarLoaded(this.owner.coverContributors, this.avatar);
    }

    @Override
    public final void onStatusChanged(Download.Status status) {
    }
}
