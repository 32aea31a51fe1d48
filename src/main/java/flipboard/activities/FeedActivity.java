package flipboard.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toolbar;

import flipboard.app.R;
import flipboard.gui.FLTextView;
import flipboard.gui.NoContentView;
import flipboard.gui.section.AttributionServiceInfo;
import flipboard.gui.section.ItemActionBar;
import flipboard.gui.section.cover.SectionCover;
import flipboard.model.FeedItem;
import flipboard.model.FeedResult;
import flipboard.service.Section;
import flipboard.service.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/** A section's feed: for a magazine its cover first, then its items. */
public class FeedActivity extends FlipboardActivity {
    public Section section;
    ListView listView;
    final List<FeedItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        section = Section.fromIntent(getIntent());
        getToolbar().setTitle(section.getTitle());
        getToolbar().getMenu().add(R.string.content_guide_title).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ContentDrawerActivity.openContentDrawer(FeedActivity.this);
                return true;
            }
        });
        listView = new ListView(this);
        setContentView(listView);
        section.loadFeed(new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
                if (section.isMagazine()) {
                    SectionCover cover = (SectionCover) getLayoutInflater().inflate(R.layout.section_cover, listView, false);
                    cover.bind(section, section.coverItem);
                    listView.addHeaderView(cover);
                }
                List<FeedItem> result = ((FeedResult) message).items;
                if (result != null) {
                    items.addAll(result);
                }
                listView.setAdapter(new FeedAdapter());
            }

            @Override
            public void notifyFailure(String message) {
                NoContentView noContent = (NoContentView) View.inflate(FeedActivity.this, R.layout.no_content_tablet_detail, null);
                noContent.setSection(section);
                setContentView(noContent);
            }
        });
    }

    /** One row per item: its title, attribution header and action bar. */
    private class FeedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FeedItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are not recycled: an attribution header adds its buttons on each bind.
            FeedItem item = getItem(position);
            View row = getLayoutInflater().inflate(R.layout.feed_item, parent, false);
            ((FLTextView) row.findViewById(R.id.feed_item_title)).setText(item.title);
            ((AttributionServiceInfo) row.findViewById(R.id.feed_item_attribution)).bindItem(section, item);
            ((ItemActionBar) row.findViewById(R.id.feed_item_action_bar)).bindItem(section, item);
            return row;
        }
    }
}
