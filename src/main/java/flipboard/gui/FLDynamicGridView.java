package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A grid of rows of tiles below an optional header; the content starts after the header. */
public class FLDynamicGridView extends ListView {
    public FixedViewInfo headerInfo;
    public int contentStartPosition;

    public FLDynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        headerInfo = new FixedViewInfo();
        headerInfo.view = header;
        headerInfo.isSelectable = false;
        addHeaderView(header, null, false);
        contentStartPosition = getHeaderViewsCount();
    }
}
