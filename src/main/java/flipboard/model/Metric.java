/*
 * Plain fields filled by Gson and listed in an account's user info.
 */
package flipboard.model;

/** A count shown on a profile or cover: type names it, value is shown, raw is the number. */
public class Metric {
    public String type;
    public String displayName;
    public String value;
    public int raw;
}
