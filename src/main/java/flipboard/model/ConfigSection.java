/*
 * A drawer section row of item type 4; the full constructor fills the inherited remoteid, title
 * and service plus its own type, while the empty one leaves them all null for reading from JSON.
 */
package flipboard.model;

/** A section of the content guide, or one of the user's magazines when magazineTarget is set. */
public class ConfigSection extends ContentDrawerListItemBase {
    public String magazineTarget;
    public String type;

    public ConfigSection() {
    }

    public ConfigSection(String remoteid, String title, String service, String type) {
        this.remoteid = remoteid;
        this.title = title;
        this.service = service;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
