/*
 * An immutable pair of a URL and a bitmap; both fields are final and set once.
 */
package flipboard.io;

import android.graphics.Bitmap;

/** A finished download: the URL and the image it gave. */
public class DownloadResult {
    public final String url;
    public final Bitmap bitmap;

    public DownloadResult(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }
}
