/*
 * Plain fields filled by Gson; Section builds a section from one, copying every field except
 * referringText.
 */
package flipboard.model;

/** A link from an item to a section: an author, a magazine, a topic. */
public class FeedSectionLink {
    public String remoteid;
    public String title;
    public String type;
    public String service;
    public Image image;
    public String referringText;
}
