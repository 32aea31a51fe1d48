package flipboard.activities;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;

import flipboard.app.R;
import flipboard.service.ApiClient;

/** The settings screen: the server's address. */
public class SettingsActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(R.string.settings_title);
        setContentView(R.layout.fragment_container);
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
    }

    /** Edits the server's address (res/xml/settings.xml), which shows as its summary. */
    public static class SettingsFragment extends LifecyclePreferenceFragment implements Preference.OnPreferenceChangeListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);
            EditTextPreference serverUrl = (EditTextPreference) findPreference(ApiClient.SERVER_URL_SETTING);
            serverUrl.setOnPreferenceChangeListener(this);
            onPreferenceChange(serverUrl, serverUrl.getText());
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            preference.setSummary((String) value);
            return true;
        }
    }
}
