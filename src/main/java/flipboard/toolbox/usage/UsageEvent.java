/*
 * Builds usage events: create() sets the action and category, chained set() calls attach data, and
 * submit() formats them into one line for the shared UsageLogger.
 */
package flipboard.toolbox.usage;

import flipboard.service.UsageLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/** A usage event: an action in a category with its data, written to the usage log on submit. */
public class UsageEvent {
    /**
     * Constant names are lower case because submit() prints them by name into the log line.
     */
    public enum EventAction { unwanted, tap_invite_contributor }

    public enum EventCategory { general }

    public enum CommonEventData { magazine_id, url, partner_id, target_id, nav_from }

    public enum InviteTarget { email }

    public enum InviteFrom { magazine_cover }

    public enum SectionNavFrom { layout, profile, topic_tag }

    public enum SocialActionNavFrom { layout, social_card }

    public enum SocialCardNavFrom { layout_button }

    final EventAction action;
    final EventCategory category;
    /**
     * LinkedHashMap keeps keys in insertion order, so the logged data reads in the order set() was
     * called. Setting a key again replaces its value without moving it.
     */
    final Map<CommonEventData, Object> data = new LinkedHashMap<>();

    private UsageEvent(EventAction action, EventCategory category) {
        this.action = action;
        this.category = category;
    }

    public static UsageEvent create(EventAction action, EventCategory category) {
        return new UsageEvent(action, category);
    }

    public UsageEvent set(CommonEventData key, Object value) {
        data.put(key, value);
        return this;
    }

    public void submit() {
        // For example, category general, action unwanted, with url set to x, logs
        // "general.unwanted {url=x}".
        UsageLogger.instance.log(category + "." + action + " " + data);
    }
}
