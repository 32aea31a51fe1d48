package flipboard.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import flipboard.app.FlipboardApplication;
import flipboard.app.R;
import flipboard.model.FeedItem;
import flipboard.model.FeedResult;
import flipboard.service.ApiClient;
import flipboard.service.Section;
import flipboard.service.ServiceCallback;

/**
 * Shows one item (extra "item"). On a tablet without an item it shows the section's no-content
 * view with its loading indicator while the section's feed loads, then the feed's first item.
 */
public class DetailActivity extends FlipboardActivity {
    public Section section;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        section = Section.fromIntent(getIntent());
        FeedItem item = ApiClient.gson.fromJson(getIntent().getStringExtra("item"), FeedItem.class);
        if (item != null) {
            showItem(item);
        } else if (FlipboardApplication.instance.isTablet) {
            final TabletDetailEmptyView emptyView = new TabletDetailEmptyView(this, this);
            setContentView(emptyView);
            emptyView.showLoading();
            section.loadFeed(new ServiceCallback() {
                @Override
                public void notifySuccess(Object message) {
                    FeedResult result = (FeedResult) message;
                    if (result.items != null && !result.items.isEmpty()) {
                        showItem(result.items.get(0));
                    } else {
                        notifyFailure(null);
                    }
                }

                @Override
                public void notifyFailure(String message) {
                    emptyView.findViewById(R.id.loading_indicator_with_text).setVisibility(View.GONE);
                }
            });
        } else {
            finish();
        }
    }

    private void showItem(FeedItem item) {
        getToolbar().setTitle(item.title);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.container_margin);
        content.setPadding(padding, padding, padding, padding);
        for (String text : new String[]{item.title, item.getPlainText(), item.sourceURL}) {
            if (text != null) {
                TextView view = new TextView(this);
                view.setText(text);
                content.addView(view);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
