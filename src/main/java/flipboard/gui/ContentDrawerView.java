package flipboard.gui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import flipboard.app.R;
import flipboard.model.ContentDrawerListItem;
import flipboard.toolbox.DisplayUtil;

import java.util.List;

/**
 * One level of the drawer: a header, then its list. A new view shows a loading indicator; once
 * its adapter changes it shows the list, or the no-content text when the list is empty.
 */
public class ContentDrawerView extends LinearLayout {
    public SectionsListAdapter adapter;
    public ContentDrawerListView listView;
    public boolean loading = true;
    public boolean hasContent;
    public String title;
    public String description;
    public String serviceId;
    public String pageKey;
    private String emptyMessage;

    public ContentDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyMessage = context.getString(R.string.no_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ContentDrawerListView) findViewById(R.id.content_drawer_menu_list);
        adapter = new SectionsListAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loading = false;
                setHasContent(adapter.getCount() > 0);
            }
        });
    }

    public void setHeader(String title, String description) {
        this.title = title;
        this.description = description;
        DisplayUtil.setTextOrHide((FLTextView) findViewById(R.id.content_drawer_menu_title), title);
        DisplayUtil.setTextOrHide((FLTextView) findViewById(R.id.content_drawer_menu_description), description);
    }

    public void setItems(List<ContentDrawerListItem> items) {
        adapter.setItems(items);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /** Shows the list, or the no-content text in place of the list. */
    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        findViewById(R.id.empty_container).setVisibility(GONE);
        findViewById(R.id.no_content).setVisibility(hasContent ? GONE : VISIBLE);
        if (!hasContent) {
            ((FLStaticTextView) findViewById(R.id.no_content_description)).setText(emptyMessage);
        }
    }

    public void setEmptyMessage(String message) {
        emptyMessage = message;
        if (!hasContent && !loading) {
            ((FLStaticTextView) findViewById(R.id.no_content_description)).setText(message);
        }
    }

    /** Ends loading with nothing to show, e.g. when the server had no list. */
    public void showNoContent() {
        loading = false;
        setHasContent(false);
    }
}
