/*
 * A service row of drawer type 5 that maps the drawer's accessors onto its own fields: id serves
 * as the service, name as both name and title, and description as both description and title
 * suffix. It is never disabled and has no children.
 */
package flipboard.model;

import java.util.List;

/** A service the user can connect, from the services config. */
public class ConfigService implements ContentDrawerListItem {
    public String id;
    public String name;
    public String description;
    public boolean canRead;
    public String icon32URL;

    @Override
    public int getItemType() {
        return 5;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public String getService() {
        return id;
    }

    @Override
    public List<ContentDrawerListItem> getChildren() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getTitleSuffix() {
        return description;
    }
}
