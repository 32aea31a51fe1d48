/*
 * A content-guide folder row of drawer type 3 whose children are built anew on each call: its own
 * sections first, then each service id looked up in FlipboardManager's config.
 */
package flipboard.model;

import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.List;

/** A folder of the content guide: its sections, then the services it names. */
public class ConfigFolder extends ContentDrawerListItemBase {
    public String categoryTitle;
    public String groupid;
    public List<ConfigSection> sections;
    public List<String> services;

    @Override
    public int getItemType() {
        return 3;
    }

    public boolean isGroup(String group) {
        return group.equals(groupid);
    }

    @Override
    public List<ContentDrawerListItem> getChildren() {
        List<ContentDrawerListItem> children = new ArrayList<>();
        if (sections != null) {
            children.addAll(sections);
        }
        if (services != null) {
            for (String id : services) {
                // Ids the config doesn't know return null and are skipped, so there can be fewer
                // children than ids.
                ConfigService service = FlipboardManager.instance.getConfigService(id);
                if (service != null) {
                    children.add(service);
                }
            }
        }
        return children;
    }
}
