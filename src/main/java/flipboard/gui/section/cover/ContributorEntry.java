/*
 * Pairs a contributor's label with the image that CoverContributors loads as that contributor's
 * avatar.
 */
package flipboard.gui.section.cover;

import flipboard.model.Image;

public final class ContributorEntry {
    public String label;
    public Image image;

    public ContributorEntry(String label, Image image) {
        this.label = label;
        this.image = image;
    }
}
