/*
 * Plain fields filled by Gson; ContentDrawerHandler turns each one into a magazine row.
 */
package flipboard.model;

/** One of the user's magazines. */
public class Magazine {
    public String remoteid;
    public String title;
    public String magazineTarget;
    public Image image;
}
