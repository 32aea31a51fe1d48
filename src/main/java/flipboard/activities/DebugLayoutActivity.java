/*
 * Shows a "Layout templates" screen backed by SettingsListAdapter, which also handles item clicks.
 * On tablets the layout's list is replaced with a two-column GridView; on other devices the
 * layout's own ListView is used.
 */
package flipboard.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import flipboard.app.FlipboardApplication;
import flipboard.app.R;

public class DebugLayoutActivity extends FlipboardActivity {
    int itemSpacing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_space);

        setContentView(R.layout.settings_screen);
        // A second copy of settings_screen is inflated and configured. It replaces the view set
        // just above when setContentView runs at the end.
        ViewGroup contentView = (ViewGroup) View.inflate(this, R.layout.settings_screen, null);
        final SettingsListAdapter adapter = new SettingsListAdapter(this);

        if (FlipboardApplication.instance.isTablet) {
            contentView.removeView(contentView.findViewById(R.id.settings_listview));
            GridView listView = new GridView(this);
            listView.setAdapter(adapter);
            listView.setNumColumns(2);
            listView.setOnItemClickListener(adapter);
            contentView.addView(listView);
        } else {
            ListView listView = (ListView) contentView.findViewById(R.id.settings_listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
        }

        getToolbar().setTitle("Layout templates");
        setContentView(contentView);
    }
}
