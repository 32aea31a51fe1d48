/*
 * Appends each usage string to one shared in-memory list and echoes it to the "usage" log at info
 * level.
 */
package flipboard.service;

import flipboard.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The usage log: what the user did, in order. */
public class UsageLogger {
    public static final UsageLogger instance = new UsageLogger();
    private static final Log LOG = Log.getLog("usage");
    public final List<String> events = new ArrayList<>();

    /**
     * Synchronized because the ArrayList is shared by all callers; entries are only ever added.
     */
    public synchronized void log(String event) {
        events.add(event);
        LOG.info("%s", event);
    }
}
