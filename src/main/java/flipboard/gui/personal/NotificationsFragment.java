/*
 * Shows the user's notifications in a SectionsListAdapter list, fetched from the server when the
 * view is built. The list starts empty and fills when the request succeeds; a failure shows its
 * message as a toast, and tapped rows go to the host activity's item click handler.
 */
package flipboard.gui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;

import flipboard.activities.FlipboardFragment;
import flipboard.gui.SectionsListAdapter;
import flipboard.gui.ToastHelper;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/** The user's notifications from the server; a tap goes to the activity's item click. */
public class NotificationsFragment extends FlipboardFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SectionsListAdapter adapter = new SectionsListAdapter(getActivity());
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        // The host activity must implement AdapterView.OnItemClickListener, or this cast throws.
        list.setOnItemClickListener((AdapterView.OnItemClickListener) getActivity());
        // The TypeToken gives the generic list type the response is parsed into, which
        // notifySuccess then casts back; the trailing pair passes the user's uid under the name
        // userid.
        FlipboardManager.instance.getApiClient().request("GET", "/v1/notifications", new TypeToken<List<FeedItem>>() {
        }.getType(), new ServiceCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void notifySuccess(Object message) {
                // The reply replaces whatever the adapter held.
                adapter.setItems(new ArrayList<ContentDrawerListItem>((List<FeedItem>) message));
            }

            @Override
            public void notifyFailure(String message) {
                // The reply can arrive after the fragment has left its activity, and then there is
                // no context for a toast.
                if (getActivity() != null) {
                    ToastHelper.showError(getActivity(), message);
                }
            }
        }, "userid", FlipboardManager.instance.user.uid);
        return list;
    }
}
