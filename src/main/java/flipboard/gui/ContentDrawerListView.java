package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of a drawer view; open is set while one of its rows is opened in place. */
public class ContentDrawerListView extends ListView {
    public boolean open;

    public ContentDrawerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
