/*
 * A header row of item type 1 whose category string doubles as its title, both set in the
 * constructor.
 */
package flipboard.model;

/** A header row; category names the group it heads. */
public class ContentDrawerListItemHeader extends ContentDrawerListItemBase {
    public String category;

    public ContentDrawerListItemHeader(String category) {
        this.category = category;
        this.title = category;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
