/*
 * A debug view that draws a section page template's areas at the screen's proportions for one
 * orientation. onMeasure fixes the height from the offered width and the screen's aspect ratio.
 * onDraw fills the view grey and paints each area as an inset coloured box labelled with its
 * 1-based index.
 */
package flipboard.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import flipboard.model.SectionPageTemplate;
import flipboard.toolbox.DisplayUtil;

final class SectionPagePreviewView extends View {
    final DebugLayoutActivity activity;
    private final SectionPageTemplate template;
    private final boolean landscape;
    Paint paint = new Paint();

    public SectionPagePreviewView(DebugLayoutActivity activity, Context context, SectionPageTemplate template, boolean landscape) {
        super(context);
        this.activity = activity;
        this.template = template;
        this.landscape = landscape;

        // 32 scaled by the display density, so the labels are 32dp tall.
        paint.setTextSize(32 * getResources().getDisplayMetrics().density);
        paint.setTypeface(activity.flipboardManager.typeface);
        DisplayUtil.configurePaint(paint);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int screenHeight = DisplayUtil.getScreenHeight();
        int screenWidth = DisplayUtil.getScreenWidth();
        // keep the screen's aspect ratio
        float scale = (float) Math.max(screenHeight, screenWidth) / Math.min(screenHeight, screenWidth);
        if (landscape) {
            setMeasuredDimension(width, (int) (width / scale));
        } else {
            setMeasuredDimension(width, (int) (width * scale));
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, width, height, paint);

        int i = 0;
        for (SectionPageTemplate.Area area : template.getAreas(landscape)) {
            // Area coordinates are fractions of the view's size and are scaled to pixels here.
            float left = area.getX(landscape) * width;
            float top = area.getY(landscape) * height;
            float right = left + area.getWidth(landscape) * width;
            float bottom = top + area.getHeight(landscape) * height;

            // Colours cycle red, green, blue from one area to the next, and each group of three is
            // 60 brighter. Areas 1 to 3 use 128, 4 to 6 use 188 and 7 to 9 use 248; the modulo
            // then wraps areas 10 to 12 to 180.
            int factor = (i / 3) * 60;
            int c = factor % 128 + 128;
            int type = i % 3;
            int color;
            if (type == 0) {
                color = Color.rgb(c, 0, 0);
            } else if (type == 1) {
                color = Color.rgb(0, c, 0);
            } else {
                color = Color.rgb(0, 0, c);
            }
            paint.setColor(color);
            // Inset by 2 pixels on each side so the grey background shows as a border between
            // touching areas.
            canvas.drawRect(left + 2, top + 2, right - 2, bottom - 2, paint);

            paint.setColor(Color.WHITE);
            String text = String.valueOf(++i);
            // The label is centred horizontally by its measured width. Adding half the text size
            // to the vertical centre only roughly centres the baseline.
            canvas.drawText(text, left + (right - left) / 2.0f - paint.measureText(text) / 2.0f, top + (bottom - top) / 2.0f + paint.getTextSize() / 2.0f, paint);
        }

        super.onDraw(canvas);
    }
}
