/*
 * Lists the titles of the sections the user follows and opens the tapped one.
 */
package flipboard.gui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.FlipboardFragment;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.util.FlipboardNavigator;

import java.util.List;

/** The sections the user follows; a tap opens one. */
public class FollowingFragment extends FlipboardFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read once when the view is built, and the rows are added in the same order,
        // so a row position indexes straight into it.
        final List<Section> sections = FlipboardManager.instance.user.getSections();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        for (Section section : sections) {
            adapter.add(section.getTitle());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host activity must be a FlipboardActivity for the cast; "following" is
                // passed as the source of the opening.
                FlipboardNavigator.openSection((FlipboardActivity) getActivity(), sections.get(position), "following");
            }
        });
        return list;
    }
}
