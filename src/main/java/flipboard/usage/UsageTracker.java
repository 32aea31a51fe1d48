/*
 * Shortcut that logs an action in the general category and stores the detail under target_id.
 */
package flipboard.usage;

import flipboard.toolbox.usage.UsageEvent;

public final class UsageTracker {
    private UsageTracker() {
    }

    public static void logEvent(UsageEvent.EventAction action, String detail) {
        UsageEvent.create(action, UsageEvent.EventCategory.general).set(UsageEvent.CommonEventData.target_id, detail).submit();
    }
}
