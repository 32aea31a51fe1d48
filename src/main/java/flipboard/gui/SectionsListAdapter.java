/*
 * Holds drawer items in its own list and builds rows from the sections_list_row layout. Callers
 * replace, add or remove items, and each change calls notifyDataSetChanged so the list redraws.
 * getView sets every part of a row on each call, since recycled rows come back with the previous
 * item's state.
 */
package flipboard.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import flipboard.app.R;
import flipboard.model.ConfigSection;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.ContentDrawerListItemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of drawer items. A row shows the item's title; a section with an image shows it as a brick
 * that opens the section; a magazine gets a remove button. Both carry the item as their tag.
 */
public class SectionsListAdapter extends BaseAdapter {
    public boolean fromDiscovery;
    private final Context context;
    /**
     * The adapter's own copy; callers never hold a reference to it, since setItems copies in and
     * getItems copies out.
     */
    private final List<ContentDrawerListItem> items = new ArrayList<>();

    public SectionsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just empties the adapter.
     */
    public void setItems(List<ContentDrawerListItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItem(ContentDrawerListItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first equal item, and skips the redraw when nothing was removed.
     */
    public void removeItem(ContentDrawerListItem item) {
        if (items.remove(item)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns a copy, so changing it doesn't alter the rows.
     */
    public List<ContentDrawerListItem> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ContentDrawerListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change as items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every view below is set again for the new item.
        View row = convertView != null ? convertView : View.inflate(context, R.layout.sections_list_row, null);
        ContentDrawerListItem item = getItem(position);
        ((FLTextView) row.findViewById(R.id.sections_list_row_title)).setText(item.getTitle());
        FLImageView brick = (FLImageView) row.findViewById(R.id.sections_list_row_brick);
        String image = item instanceof ConfigSection ? ((ContentDrawerListItemBase) item).imageURL : null;
        // Only ConfigSection items are read for an image URL; others, or ones with no URL, hide
        // the brick, and GONE also clears it on recycled rows.
        brick.setVisibility(image != null ? View.VISIBLE : View.GONE);
        brick.setTag(item);
        if (image != null) {
            brick.setImage(image);
        }
        View remove = row.findViewById(R.id.sections_list_row_remove);
        // The remove button shows only for a ConfigSection with a magazineTarget; the tag lets its
        // click handler know which item it belongs to.
        remove.setVisibility(item instanceof ConfigSection && ((ConfigSection) item).magazineTarget != null ? View.VISIBLE : View.GONE);
        remove.setTag(item);
        return row;
    }
}
