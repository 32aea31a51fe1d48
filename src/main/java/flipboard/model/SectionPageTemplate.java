/*
 * Describes a page layout as a list of fractional areas, with an optional separate list for
 * landscape. getAreas picks the list, and the Area getters then give each area's place and size.
 */
package flipboard.model;

import java.util.List;

/** The layout of a section page: its areas as fractions of the page, upright and on its side. */
public class SectionPageTemplate {
    public String name;
    public List<Area> areas;
    public List<Area> landscapeAreas;

    public List<Area> getAreas(boolean landscape) {
        // Falls back to the upright list when no landscape list was given, so a template with only
        // areas serves both orientations.
        return landscape && landscapeAreas != null ? landscapeAreas : areas;
    }

    /** One area of a page; x, y, width and height are fractions of the page size. */
    public static class Area {
        /**
         * For example, x 0.5 with width 0.5 on a page 1000 pixels wide starts at pixel 500 and
         * fills the right half.
         */
        public float x;
        public float y;
        public float width;
        public float height;

        /**
         * Each getter returns its field whatever landscape is; orientation only matters when
         * choosing the list.
         */
        public float getX(boolean landscape) {
            return x;
        }

        public float getY(boolean landscape) {
            return y;
        }

        public float getWidth(boolean landscape) {
            return width;
        }

        public float getHeight(boolean landscape) {
            return height;
        }
    }
}
