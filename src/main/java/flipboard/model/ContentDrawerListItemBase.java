/*
 * Gives drawer rows read from JSON one set of fields behind the interface's accessors: title
 * serves as both name and title, and description as both description and title suffix. Subclasses
 * supply only the item type, and override getChildren when they contain rows, since here it
 * returns null.
 */
package flipboard.model;

import java.util.List;

/**
 * Fields shared by the drawer rows that are read from JSON: a section or folder with its title,
 * description, service and image. A disabled row needs its service's login first.
 */
public abstract class ContentDrawerListItemBase implements ContentDrawerListItem {
    public String remoteid;
    public String title;
    public String description;
    public String service;
    public String imageURL;
    public boolean disabled;

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public List<ContentDrawerListItem> getChildren() {
        return null;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleSuffix() {
        return description;
    }
}
