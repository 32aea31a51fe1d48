package flipboard.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import flipboard.app.R;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;
import flipboard.service.SectionEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/** The contributors of a magazine (extra "sid"), loaded from the server. */
public class ContributorsActivity extends FlipboardActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(R.string.contributors_title);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        setContentView(listView);
        final Section section = new Section(getIntent().getStringExtra("sid"), null, "magazine", null, null);
        section.events.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SectionEvent>() {
            @Override
            public void call(SectionEvent event) {
                for (FeedSectionLink contributor : section.contributors) {
                    adapter.add(contributor.title);
                }
            }
        });
        section.loadContributors();
    }
}
