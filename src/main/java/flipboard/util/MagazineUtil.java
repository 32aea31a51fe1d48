/*
 * Sends a remove-magazine request for the current user; it changes nothing locally and only logs
 * failures.
 */
package flipboard.util;

import flipboard.service.FlipboardManager;
import flipboard.service.ServiceCallback;
import flipboard.service.User;

import java.util.Map;

public final class MagazineUtil {
    private MagazineUtil() {
    }

    /** Removes the magazine from the user's magazines on the server. */
    public static void removeMagazine(final String magazineTarget) {
        // Success does nothing here, so the caller has to update the user's local magazines
        // itself. The trailing arguments are key/value pairs: target, then userid.
        FlipboardManager.instance.getApiClient().request("POST", "/v1/removeMagazine", Map.class, new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
            }

            @Override
            public void notifyFailure(String message) {
                User.log.warning("removing magazine %s failed: %s", magazineTarget, message);
            }
        }, "target", magazineTarget, "userid", FlipboardManager.instance.user.uid);
    }
}
