package flipboard.activities;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import flipboard.model.SectionPageTemplate;
import flipboard.service.ApiClient;

import java.util.List;

/** One row per section page template, drawn by SectionPagePreviewView; a tap names the template. */
final class SettingsListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final DebugLayoutActivity activity;
    final List<SectionPageTemplate> templates;

    SettingsListAdapter(DebugLayoutActivity activity) {
        this.activity = activity;
        templates = ApiClient.gson.fromJson(activity.flipboardManager.readAsset("section_templates.json"), new TypeToken<List<SectionPageTemplate>>() {
        }.getType());
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public SectionPageTemplate getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionPagePreviewView view = new SectionPagePreviewView(activity, activity, getItem(position), activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        view.setPadding(activity.itemSpacing, activity.itemSpacing, activity.itemSpacing, activity.itemSpacing);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, getItem(position).name, Toast.LENGTH_SHORT).show();
    }
}
