/*
 * Shows magazines in a grid view as rows of two tiles, with an optional create tile after the
 * magazines. setMagazines copies the list and installs an adapter whose rows are built from
 * tileCount and createTile, and taps on tiles go to the listener field. The adapter reads the
 * component's fields when it draws, so later changes to them appear on the next redraw.
 */
package flipboard.gui.section.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import flipboard.app.R;
import flipboard.gui.FLDynamicGridView;
import flipboard.gui.FLImageView;
import flipboard.gui.FLTextView;
import flipboard.model.Magazine;

import java.util.ArrayList;
import java.util.List;

/** The grid of the user's magazines, two tiles a row, with the tile that creates a magazine last. */
public class MagazineGridComponent {
    /**
     * Tiles per row; both the row count and the tile indexes of a row derive from it.
     */
    static final int COLUMNS = 2;
    public final FLDynamicGridView gridView;
    /**
     * Must be set before any tile is tapped, since the click handlers call it directly.
     */
    public MagazineClickListener listener;
    final List<Magazine> magazines = new ArrayList<>();
    boolean showCreateTile;

    public MagazineGridComponent(FLDynamicGridView gridView) {
        this.gridView = gridView;
    }

    public void setMagazines(List<Magazine> magazines, boolean showCreateTile) {
        // The caller's list is copied, so later changes to it don't reach the grid.
        this.magazines.clear();
        this.magazines.addAll(magazines);
        this.showCreateTile = showCreateTile;
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Ceiling division: 5 magazines plus the create tile make 6 tiles and 3 rows; 5
                // tiles also make 3 rows, the last one half empty.
                return (tileCount() + COLUMNS - 1) / COLUMNS;
            }

            @Override
            public Object getItem(int row) {
                return row;
            }

            @Override
            public long getItemId(int row) {
                return row;
            }

            @Override
            public View getView(int row, View convertView, ViewGroup parent) {
                // A fresh row is built on every call; convertView is not reused.
                LinearLayout rowView = new LinearLayout(parent.getContext());
                for (int i = row * COLUMNS; i < (row + 1) * COLUMNS; i++) {
                    // Slots past the last tile get an empty View, so a lone last tile keeps half
                    // the width.
                    View tile = i < tileCount() ? createTile(parent, i) : new View(parent.getContext());
                    // Width 0 with weight 1 splits the row evenly between the slots.
                    rowView.addView(tile, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                return rowView;
            }
        });
    }

    int tileCount() {
        return magazines.size() + (showCreateTile ? 1 : 0);
    }

    View createTile(ViewGroup parent, int index) {
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.item_space);
        tile.setPadding(padding, padding, padding, padding);
        FLTextView title = new FLTextView(parent.getContext());
        // Indexes below the magazine count are magazines; the one index past them is the create
        // tile.
        if (index < magazines.size()) {
            // Final so the click listener can capture this tile's magazine.
            final Magazine magazine = magazines.get(index);
            FLImageView image = new FLImageView(parent.getContext());
            tile.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.magazine_tile_height));
            image.setImage(magazine.image);
            title.setText(magazine.title);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMagazineClicked(magazine);
                }
            });
        } else {
            title.setText(R.string.create_magazine_tile);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProfileClicked();
                }
            });
        }
        tile.addView(title);
        return tile;
    }
}
