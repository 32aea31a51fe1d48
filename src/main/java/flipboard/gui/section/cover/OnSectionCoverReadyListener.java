/*
 * One callback, taking no arguments.
 */
package flipboard.gui.section.cover;

/** Told when a section cover has its background image. */
public interface OnSectionCoverReadyListener {
    void onSectionCoverReady();
}
