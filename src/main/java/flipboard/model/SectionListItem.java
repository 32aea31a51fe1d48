/*
 * A drawer row for one entry of a service's section list.
 */
package flipboard.model;

/** An entry of a service's section list: a "feed" to open or a "folder" with its own pageKey. */
public class SectionListItem extends ContentDrawerListItemBase {
    public String type;
    public String pageKey;

    @Override
    public int getItemType() {
        return 8;
    }
}
