/*
 * Asks the server, in one request, for the images of several magazines.
 */
package flipboard.service;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import flipboard.model.Image;

import java.util.List;
import java.util.Map;

/** Fetches magazines' images from the server: the callback gets a map of remoteid to Image. */
public class MagazineImageFetcher {
    private final FlipboardManager manager;
    private final User user;

    public MagazineImageFetcher(FlipboardManager manager, User user) {
        this.manager = manager;
        this.user = user;
    }

    public void fetch(List<String> remoteids, ServiceCallback callback) {
        // The ids go as one comma-joined value: a and b become a,b, sent encoded as a%2Cb. An
        // empty list still sends an empty remoteids. The TypeToken keeps the map's generic types
        // so that Gson builds Image values.
        manager.getApiClient().request("GET", "/v1/magazineImages", new TypeToken<Map<String, Image>>() {
        }.getType(), callback, "remoteids", TextUtils.join(",", remoteids), "userid", user.uid);
    }
}
