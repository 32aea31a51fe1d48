/*
 * Builds a search screen in code: a bar with the query field and a cancel button, and below it a
 * list of matching sections. Every edit to the field runs search, which gathers the children of
 * type 3 top-level content guide items and the user's own sections, keeps the ConfigSection
 * entries whose title contains the query, and hands them to the SectionsListAdapter. Tapping a row
 * turns the item into a Section and asks the host ContentDrawerActivity to open it, tagged with
 * where the search started. Cancel and back are reported outward, through the SearchViewListener
 * and the return value of handleBackPressed.
 */
package flipboard.gui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import flipboard.activities.ContentDrawerActivity;
import flipboard.app.R;
import flipboard.model.ConfigSection;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Searches the content guide's sections and the user's sections by title as the query is typed;
 * a tap on a result opens its section.
 */
public class FLSearchView extends LinearLayout {
    final FLSearchEditText searchField;
    final SectionsListAdapter results;
    private SearchViewListener listener;
    /**
     * Sent as originSectionIdentifier with every opened result; it stays null until
     * setOriginSectionId is called.
     */
    private String originSectionId;

    public FLSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        searchField = new FLSearchEditText(context);
        searchField.setId(R.id.searchEditText);
        searchField.setHint(R.string.search_hint);
        searchField.setSingleLine();
        // A width of 0 with weight 1 lets the field take all the width the cancel button leaves
        // over.
        bar.addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel_button);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, cancel does nothing.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        bar.addView(cancel);
        addView(bar);
        ListView list = new ListView(context);
        results = new SectionsListAdapter(context);
        list.setAdapter(results);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host context must be a ContentDrawerActivity, or the cast on the next line
                // throws; the extras mark the opening as coming from search.
                Bundle extras = new Bundle();
                extras.putString("source", "search");
                extras.putString("originSectionIdentifier", originSectionId);
                ((ContentDrawerActivity) getContext()).openSection(Section.fromListItem(results.getItem(position)), extras);
            }
        });
        // Height 0 with weight 1 makes the results list fill everything under the search bar.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setSearchQuery and the clearing in
                // handleBackPressed, so the list always matches the field's current text.
                search(s.toString());
            }
        });
    }

    /**
     * Rebuilds the whole result list from scratch on each call; nothing carries over from the
     * previous query.
     */
    void search(String query) {
        List<ContentDrawerListItem> found = new ArrayList<>();
        // The query is trimmed and lower-cased with the same default locale as the titles, so "
        // News " matches a title "Top NEWS".
        String needle = query.trim().toLowerCase(Locale.getDefault());
        // A blank query skips the scan, leaving found empty, so the list is cleared.
        if (!needle.isEmpty()) {
            List<ContentDrawerListItem> candidates = new ArrayList<>();
            // Content guide candidates come first, so when both sources hold the same remoteid the
            // guide's entry is the one kept.
            for (ContentDrawerListItem item : FlipboardManager.instance.getContentDrawerHandler().topLevelItems) {
                if (item.getItemType() == 3) {
                    candidates.addAll(item.getChildren());
                }
            }
            // User sections are wrapped as ConfigSection so they pass the same instanceof and
            // title test as guide items.
            for (Section section : FlipboardManager.instance.user.getSections()) {
                candidates.add(new ConfigSection(section.meta.remoteid, section.meta.title, section.meta.service, section.meta.type));
            }
            Set<String> seen = new HashSet<>();
            for (ContentDrawerListItem item : candidates) {
                // Items that aren't ConfigSection or have no title are dropped; seen.add returns
                // false for a repeated remoteid, so each section shows once.
                if (item instanceof ConfigSection && item.getTitle() != null && item.getTitle().toLowerCase(Locale.getDefault()).contains(needle)
                        && seen.add(((ConfigSection) item).remoteid)) {
                    found.add(item);
                }
            }
        }
        // An empty list clears the adapter rather than leaving old results.
        results.setItems(found);
    }

    public void setOriginSectionId(String originSectionId) {
        this.originSectionId = originSectionId;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public void focusSearchField() {
        searchField.requestFocus();
    }

    public void setSearchQuery(String query) {
        searchField.setText(query);
    }

    /** Back first clears the query; returns false when there was none. */
    public boolean handleBackPressed() {
        // An empty field means nothing to clear, so the caller handles back itself.
        if (searchField.getText().length() == 0) {
            return false;
        }
        searchField.setText("");
        return true;
    }
}
