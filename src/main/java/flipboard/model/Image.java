package flipboard.model;

/** An image in up to three sizes; attribution credits its source. */
public class Image {
    public String largeURL;
    public String mediumURL;
    public String smallURL;
    public String attribution;

    public String getLargestAvailableUrl() {
        if (largeURL != null) {
            return largeURL;
        }
        return mediumURL != null ? mediumURL : smallURL;
    }

    public String getImage() {
        return getLargestAvailableUrl();
    }
}
