/*
 * Callbacks from the magazine grid: a magazine tile passes its magazine, and the create tile calls
 * onProfileClicked.
 */
package flipboard.gui.section.component;

import flipboard.model.Magazine;

/** Told when a magazine tile, or the tile that creates one, is tapped. */
public interface MagazineClickListener {
    void onMagazineClicked(Magazine magazine);

    void onProfileClicked();
}
