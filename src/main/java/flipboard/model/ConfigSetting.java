/*
 * Public fields only: a default magazine image URL and two feature switches.
 */
package flipboard.model;

/** The app's settings from its config. */
public class ConfigSetting {
    public String DefaultMagazineImageURLString;
    public boolean EnableSuggestedFollows;
    public boolean EnableTagCloud;
}
