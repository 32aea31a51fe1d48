package flipboard.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import flipboard.io.Download;
import flipboard.io.DownloadResult;
import flipboard.model.Image;
import flipboard.service.FlipboardManager;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An image view that downloads its image; a loading colour shows until it is there. */
public class FLImageView extends ImageView {
    private static final ExecutorService downloads = Executors.newFixedThreadPool(2);
    private ImageLoadListener listener;
    private boolean disableLoadingView;
    private String url;

    public FLImageView(Context context) {
        super(context);
    }

    public FLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void setDisableLoadingView(boolean disable) {
        disableLoadingView = disable;
    }

    public void setBitmap(int drawableResId) {
        url = null;
        setImageResource(drawableResId);
    }

    public void setImage(Image image) {
        setImage(image != null ? image.getLargestAvailableUrl() : null);
    }

    /** Downloads the image at the URL (a path is on the content server) and shows it. */
    public void setImage(final String imageUrl) {
        url = imageUrl;
        if (imageUrl == null) {
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        if (!disableLoadingView) {
            setImageDrawable(new android.graphics.drawable.ColorDrawable(0xFFDDDDDD));
        }
        if (listener != null) {
            listener.onStatusChanged(Download.Status.LOADING);
        }
        final String absoluteUrl = FlipboardManager.instance.getApiClient().resolve(imageUrl);
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(absoluteUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                FlipboardManager.instance.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageUrl.equals(url)) {
                            loaded(result);
                        }
                    }
                });
            }
        });
    }

    private void loaded(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onStatusChanged(bitmap != null ? Download.Status.DONE : Download.Status.FAILED);
            if (bitmap != null) {
                listener.onImageLoaded(new DownloadResult(url, bitmap));
            } else {
                listener.onLoadFailed();
            }
        }
    }
}
