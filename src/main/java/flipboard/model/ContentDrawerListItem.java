/*
 * The common face of drawer rows, so one list can hold headers, folders, sections and services;
 * getChildren may return null for a row that holds none.
 */
package flipboard.model;

import java.util.List;

/**
 * A row of the content drawer. The item type tells the drawer what a tap does: 1 header, 3 folder,
 * 4 section, 5 service, 6 account, 8 section list entry, 9 action, 11 notification.
 */
public interface ContentDrawerListItem {
    int getItemType();

    boolean isDisabled();

    String getService();

    List<ContentDrawerListItem> getChildren();

    String getName();

    String getDescription();

    String getTitle();

    String getTitleSuffix();
}
