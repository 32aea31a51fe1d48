package flipboard.activities;

import android.os.Bundle;
import android.view.View;

import flipboard.app.R;
import flipboard.model.FeedItem;
import flipboard.service.ApiClient;
import flipboard.service.Section;

/** Hosts the social card of an item (extra "item") of a section. */
public class SocialCardActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        if (savedInstanceState == null) {
            SocialCardFragment fragment = new SocialCardFragment();
            fragment.setItem(ApiClient.gson.fromJson(getIntent().getStringExtra("item"), FeedItem.class));
            fragment.section = Section.fromIntent(getIntent());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "social_card").commit();
        }
    }

    public void send(View v) {
        SocialCardFragment fragment = (SocialCardFragment) getSupportFragmentManager().findFragmentByTag("social_card");
        if (fragment != null) {
            fragment.send(v);
        }
    }
}
