package flipboard.gui;

import flipboard.model.ContentDrawerListItemBase;

/** A drawer row (type 9) that performs an action when tapped. */
public abstract class ActionListItem extends ContentDrawerListItemBase {
    protected ActionListItem(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 9;
    }

    public abstract void performAction();
}
