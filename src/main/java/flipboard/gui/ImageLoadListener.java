/*
 * Callbacks for an image download: the result on success, a call on failure, and each status
 * change in between.
 */
package flipboard.gui;

import flipboard.io.Download;
import flipboard.io.DownloadResult;

/** Hears how an FLImageView's download went. */
public interface ImageLoadListener {
    void onImageLoaded(DownloadResult result);

    void onLoadFailed();

    void onStatusChanged(Download.Status status);
}
