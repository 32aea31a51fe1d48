/*
 * Gson fills this page; getItems hands out its entries typed for the drawer.
 */
package flipboard.model;

import java.util.ArrayList;
import java.util.List;

/** One page of a service's section list, as the server returns it. */
public class SectionListResult {
    public List<SectionListItem> items;
    public String pageKey;

    /**
     * Copies into a new list because a List of SectionListItem is not a List of
     * ContentDrawerListItem. A null items field stays null, and changing the copy leaves items
     * alone.
     */
    public List<ContentDrawerListItem> getItems() {
        return items == null ? null : new ArrayList<ContentDrawerListItem>(items);
    }
}
