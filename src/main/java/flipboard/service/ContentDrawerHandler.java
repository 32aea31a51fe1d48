/*
 * Keeps the drawer's top-level list and tells registered drawers each time it is rebuilt. The list
 * is built at construction and again on each refresh. It is also rebuilt on every user message
 * except ACCOUNT_REMOVED, and each build reads the user's magazines and the content_guide.json
 * asset afresh. ACCOUNT_REMOVED is passed on as FLIPBOARD_ACCOUNT_UPDATED with the event's
 * argument, and the list stays as it was.
 */
package flipboard.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import flipboard.activities.ContentDrawerActivity;
import flipboard.app.R;
import flipboard.gui.ActionListItem;
import flipboard.model.ConfigFolder;
import flipboard.model.ConfigSection;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.ContentDrawerListItemHeader;
import flipboard.model.Magazine;
import flipboard.toolbox.MessageListener;
import flipboard.toolbox.Observable;
import flipboard.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the drawer's top-level list: a header, the profile, favorites and notifications rows,
 * the user's magazines, then the folders of the content guide. Drawers register to hear when the
 * list changes; a drawer that registers gets the current list at once.
 */
public class ContentDrawerHandler extends Observable<ContentDrawerHandler, ContentDrawerHandler.ContentDrawerHandlerMessage, Object> {
    public static final Log log = Log.getLog("contentdrawer");

    public enum ContentDrawerHandlerMessage {
        TOPLEVEL_INVALIDATED, SECTIONS_INVALIDATED, SECTIONS_RESET, FLIPBOARD_ACCOUNT_LOGGED_IN, FLIPBOARD_ACCOUNT_UPDATED
    }

    /**
     * Each rebuild assigns a new list and the handler never changes a built one, so a drawer
     * holding an older list keeps seeing that list.
     */
    public List<ContentDrawerListItem> topLevelItems;
    private final Context context;
    private final User user;

    ContentDrawerHandler(Context context, User user) {
        this.context = context;
        this.user = user;
        // Built before the user listener is added, so the field holds a list before any user
        // message can arrive.
        topLevelItems = buildTopLevelItems();
        user.addObserver(new MessageListener<User, UserMessageEvent, Object>() {
            @Override
            public void onMessage(User sender, UserMessageEvent event, Object arg) {
                if (event.message == User.Message.ACCOUNT_REMOVED) {
                    // Drawers receive the event's argument here, not the list.
                    notifyObservers(ContentDrawerHandlerMessage.FLIPBOARD_ACCOUNT_UPDATED, event.arg);
                } else {
                    topLevelItems = buildTopLevelItems();
                    notifyObservers(ContentDrawerHandlerMessage.SECTIONS_INVALIDATED, topLevelItems);
                }
            }
        });
    }

    @Override
    public void addObserver(MessageListener<ContentDrawerHandler, ContentDrawerHandlerMessage, Object> observer) {
        super.addObserver(observer);
        // Sent only to the new observer, at once and on the caller's thread, so a new drawer does
        // not wait for the next rebuild.
        observer.onMessage(this, ContentDrawerHandlerMessage.SECTIONS_INVALIDATED, topLevelItems);
    }

    /** Builds the list anew and sends it to every drawer. */
    public void refresh() {
        topLevelItems = buildTopLevelItems();
        // Carries TOPLEVEL_INVALIDATED, unlike the SECTIONS_INVALIDATED sent for user changes and
        // to new observers.
        notifyObservers(ContentDrawerHandlerMessage.TOPLEVEL_INVALIDATED, topLevelItems);
    }

    private List<ContentDrawerListItem> buildTopLevelItems() {
        List<ContentDrawerListItem> items = new ArrayList<>();
        items.add(new ContentDrawerListItemHeader(context.getString(R.string.add_more_favorites_title)));
        items.add(new ActionListItem(context.getString(R.string.content_drawer_profile)) {
            @Override
            public void performAction() {
                // Each action reads foregroundActivity when tapped, not when the list is built, so
                // it opens over whichever activity is in front at that moment.
                ContentDrawerActivity.openContentDrawerOnAccount(FlipboardManager.instance.foregroundActivity);
            }
        });
        items.add(new ActionListItem(context.getString(R.string.content_drawer_favorites)) {
            @Override
            public void performAction() {
                ContentDrawerActivity.openFavorites(FlipboardManager.instance.foregroundActivity, 0);
            }
        });
        items.add(new ActionListItem(context.getString(R.string.content_drawer_notifications)) {
            @Override
            public void performAction() {
                ContentDrawerActivity.openNotifications(FlipboardManager.instance.foregroundActivity);
            }
        });
        ConfigFolder magazines = new ConfigFolder();
        magazines.remoteid = "magazines";
        magazines.groupid = "_favorites_";
        magazines.title = context.getString(R.string.content_drawer_magazines);
        magazines.sections = new ArrayList<>();
        for (Magazine magazine : user.getMagazines()) {
            // Every magazine becomes a section from its remoteid and title plus the fixed strings
            // flipboard and magazine.
            ConfigSection section = new ConfigSection(magazine.remoteid, magazine.title, "flipboard", "magazine");
            section.magazineTarget = magazine.magazineTarget;
            // The URL is stored already resolved, so a server path is made absolute with the
            // server_url setting as it is at build time.
            section.imageURL = magazine.image != null ? magazine.image.getLargestAvailableUrl() : null;
            magazines.sections.add(section);
        }
        items.add(magazines);
        // Goes through FlipboardManager.instance, so that must be set before the handler is built;
        // a missing asset throws IllegalStateException out of the build. The TypeToken keeps the
        // list's element type for Gson.
        List<ConfigFolder> guide = ApiClient.gson.fromJson(FlipboardManager.instance.readAsset("content_guide.json"), new TypeToken<List<ConfigFolder>>() {
        }.getType());
        items.addAll(guide);
        return items;
    }
}
