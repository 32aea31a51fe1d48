/*
 * Thin wrappers: String.format in the device's default locale, and list joining through Android's
 * TextUtils.
 */
package flipboard.toolbox;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public final class Format {
    private Format() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    public static String join(String separator, List<String> parts) {
        return TextUtils.join(separator, parts);
    }
}
