/*
 * Named logger: messages are formatted in the default locale and sent to android.util.Log at info
 * or warning level, with the name as the tag.
 */
package flipboard.util;

import flipboard.toolbox.Format;

/** A named log that writes to the system log. */
public class Log {
    private final String name;

    private Log(String name) {
        this.name = name;
    }

    /**
     * Each call makes a new instance; logs with the same name share nothing but the tag.
     */
    public static Log getLog(String name) {
        return new Log(name);
    }

    public void info(String format, Object... args) {
        android.util.Log.i(name, Format.format(format, args));
    }

    public void warning(String format, Object... args) {
        android.util.Log.w(name, Format.format(format, args));
    }
}
