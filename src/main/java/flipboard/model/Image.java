/*
 * Holds an image's URLs by size and gives the largest one, made absolute through the app's server
 * client.
 */
package flipboard.model;

import flipboard.service.FlipboardManager;

/** An image in up to three sizes; attribution credits its source. */
public class Image {
    public String largeURL;
    public String mediumURL;
    public String smallURL;
    public String attribution;

    /** The URL of the largest size; a path is on the content server. */
    public String getLargestAvailableUrl() {
        String url = largeURL != null ? largeURL : mediumURL != null ? mediumURL : smallURL;
        // A path such as /a.jpg gets the server_url setting in front of it. When all three sizes
        // are null, null is returned without touching FlipboardManager.
        return url != null ? FlipboardManager.instance.getApiClient().resolve(url) : null;
    }
}
