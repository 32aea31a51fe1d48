/*
 * Creates the app-wide objects and gives other classes one access point to them through instance.
 * The constructor reads config.json and services.json from the assets and loads the user from
 * user.json in the files directory. The drawer handler is only made on first request, which needs
 * instance already set because building the list calls back through it. Its thread helpers let
 * background work, such as ApiClient's answers, reach the main thread.
 */
package flipboard.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.ServiceLoginActivity;
import flipboard.model.ConfigService;
import flipboard.model.ConfigSetting;
import flipboard.model.ContentDrawerListItem;
import flipboard.toolbox.Observable;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The app's services: the user, the config, the server's client, the content drawer's handler and
 * the main thread. Its observers hear when the user signs in or out.
 */
public class FlipboardManager extends Observable<FlipboardManager, FlipboardManager.Message, Object> {
    /**
     * Image, Section, InviteService and the drawer handler read this, so it must be set before any
     * of them run.
     */
    public static FlipboardManager instance;

    public enum Message { SIGNED_IN, SIGNED_OUT }

    /** State that lives as long as the app. */
    public static class AppState {
        public boolean contentDrawerOpened;
    }

    public final Context context;
    public final User user;
    public final Typeface typeface = Typeface.SANS_SERIF;
    public Bundle contentDrawerState;
    public Bundle contentDrawerStateExtra;
    public List<ContentDrawerListItem> savedDrawerItems;
    public FlipboardActivity foregroundActivity;
    private final AppState appState = new AppState();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ApiClient apiClient;
    private final ConfigSetting configSetting;
    private final List<ConfigService> services;
    private ContentDrawerHandler contentDrawerHandler;

    public FlipboardManager(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
        // Parsed once here; a missing asset throws IllegalStateException out of the constructor.
        configSetting = ApiClient.gson.fromJson(readAsset("config.json"), ConfigSetting.class);
        services = ApiClient.gson.fromJson(readAsset("services.json"), new TypeToken<List<ConfigService>>() {
        }.getType());
        user = new User(new File(context.getFilesDir(), "user.json"));
    }

    /**
     * Reads a bundled asset whole as UTF-8 text. It throws an IllegalStateException naming the
     * asset when the asset cannot be opened.
     */
    public String readAsset(String name) {
        try {
            return ApiClient.read(context.getAssets().open(name));
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + name, e);
        }
    }

    public AppState getAppState() {
        return appState;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public ConfigSetting getConfigSetting() {
        return configSetting;
    }

    public boolean isTagCloudEnabled() {
        return configSetting.EnableTagCloud;
    }

    public ConfigService getConfigService(String id) {
        // Linear search by id: the first match wins, and an unknown id gives null.
        for (ConfigService service : services) {
            if (service.id.equals(id)) {
                return service;
            }
        }
        return null;
    }

    public ContentDrawerHandler getContentDrawerHandler() {
        // Made on first call rather than in the constructor, so the list is only built once a
        // drawer asks for it.
        if (contentDrawerHandler == null) {
            contentDrawerHandler = new ContentDrawerHandler(context, user);
        }
        return contentDrawerHandler;
    }

    /** Signs the user out of a service on the server, then drops the account. */
    public void signOut(final String service) {
        // The callback runs on the main thread. The account is dropped there, and only after the
        // server agreed; on failure it is only logged and the account stays.
        apiClient.request("POST", "/v1/signOut", Map.class, new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
                Account account = user.getAccount(service);
                if (account != null) {
                    user.removeAccount(account);
                }
                // Only leaving the flipboard service counts as signing out of the app.
                if ("flipboard".equals(service)) {
                    notifyObservers(Message.SIGNED_OUT);
                }
            }

            @Override
            public void notifyFailure(String message) {
                User.log.warning("sign out of %s failed: %s", service, message);
            }
        }, "service", service, "userid", user.uid);
    }

    public void showServiceLogin(Activity activity, String service, boolean fromDrawer, Object extra) {
        Intent intent = new Intent(activity, ServiceLoginActivity.class);
        // Only the service id goes into the intent.
        intent.putExtra("service", service);
        activity.startActivity(intent);
    }

    public void checkThread(String where) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The message begins with where, so a caller that passes load gets "load must run on
            // the main thread".
            throw new IllegalStateException(where + " must run on the main thread");
        }
    }

    /** Runs now when on the main thread, otherwise posts. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the runnable runs before this returns, so callers there see its
            // effects at once.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Always posts to the main thread, to run after what is running now. */
    public void postOnMainThread(Runnable runnable) {
        // ApiClient uses this, so its callbacks never run inside the caller of request.
        mainHandler.post(runnable);
    }
}
