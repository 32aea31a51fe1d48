/*
 * A single shared instance answers isConnected by asking the system ConnectivityManager for the
 * active network.
 */
package flipboard.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import flipboard.app.FlipboardApplication;

/** Tells whether the device is online. */
public class NetworkManager {
    public static final NetworkManager instance = new NetworkManager();

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) FlipboardApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline.
        return info != null && info.isConnected();
    }
}
