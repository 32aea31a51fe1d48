/*
 * Sends HTTP requests to the content server and turns the answers into model objects. request
 * builds the URL on the caller's thread and runs the call on a pool of worker threads. It parses a
 * success body with Gson into the requested type, then posts exactly one of notifySuccess or
 * notifyFailure to the main thread. The server address is read from the default shared preferences
 * on every call, so a changed setting applies to the next request.
 */
package flipboard.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import flipboard.app.R;
import flipboard.model.ConfigService;
import flipboard.model.SectionListResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The content server's client. Requests run off the main thread; answers are read with Gson and
 * handed to the callback on the main thread. The server's address is the "server_url" setting.
 */
public class ApiClient {
    public static final String SERVER_URL_SETTING = "server_url";
    public static final Gson gson = new Gson();
    private final Context context;
    /**
     * With two threads, at most two requests are in flight; the rest wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    ApiClient(Context context) {
        this.context = context;
    }

    public String getBaseUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_URL_SETTING, context.getString(R.string.default_server_url));
        // Drops one trailing slash so that adding a path starting with / gives no double slash: a
        // setting of base/ plus /v1/feed becomes base/v1/feed.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** An absolute URL for a path of the server; absolute URLs are kept. */
    public String resolve(String url) {
        // url must not be null. Anything that does not start with / is returned as it is.
        return url.startsWith("/") ? getBaseUrl() + url : url;
    }

    public void loadSectionList(User user, ConfigService service, String pageKey, ServiceCallback callback) {
        request("GET", "/v1/sectionList", SectionListResult.class, callback, "userid", user.uid, "service", service.id, "pageKey", pageKey);
    }

    /** Calls the server with the given name/value pairs as query parameters. */
    public void request(final String method, String path, final Type type, final ServiceCallback callback, String... params) {
        final StringBuilder url = new StringBuilder(getBaseUrl()).append(path);
        try {
            // Walks params as name, value pairs. A pair with a null value is left out, and a lone
            // name at the end is ignored: service, x, pageKey, null gives ?service=x.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    // Only values are encoded; names are appended as given. The first appended
                    // pair gets ? and later ones get &.
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
            }
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException, and UTF-8 is a charset every Java
            // platform supports.
            throw new IllegalStateException(e);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                String failure = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    int status = connection.getResponseCode();
                    // Statuses of 400 and above carry their body on the error stream, which may be
                    // null; read turns a null stream into an empty string.
                    String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    if (status < 400) {
                        result = gson.fromJson(body, type);
                    } else {
                        // An error body counts as JSON only when it starts with {. Its message
                        // field becomes the failure text; otherwise the text is HTTP plus the
                        // status, such as HTTP 503.
                        JsonObject error = body.startsWith("{") ? gson.fromJson(body, JsonObject.class) : null;
                        failure = error != null && error.has("message") ? error.get("message").getAsString() : "HTTP " + status;
                        result = null;
                    }
                } catch (Exception e) {
                    // Network, timeout and parse errors all end here, so the callback still hears
                    // exactly once, with the exception's text.
                    failure = e.toString();
                    result = null;
                }
                final Object answer = result;
                final String failureMessage = failure;
                FlipboardManager.instance.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null failure means success, even when the parsed answer itself is
                        // null.
                        if (failureMessage == null) {
                            callback.notifySuccess(answer);
                        } else {
                            callback.notifyFailure(failureMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the stream to its end, closes it and decodes the bytes as UTF-8.
     * FlipboardManager.readAsset also uses it.
     */
    static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
