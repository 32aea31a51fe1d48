/*
 * Plain fields filled by Gson or by Section's constructors. Section.createIntent writes the whole
 * record as JSON and fromIntent reads it back.
 */
package flipboard.model;

/** The record of a section: what it is and where its feed lives. */
public class TocSection {
    public String remoteid;
    public String title;
    public String type;
    public String service;
    public String magazineTarget;
    public Image image;

    public Image getImage() {
        return image;
    }
}
