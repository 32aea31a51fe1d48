package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import flipboard.util.ColorFilterUtil;

/** An image view that takes the colour it is given. */
public class FLChameleonImageView extends ImageView {
    public FLChameleonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColorResource(int colorResId) {
        setColorFilter(ColorFilterUtil.createTintFilter(getResources().getColor(colorResId)));
    }
}
