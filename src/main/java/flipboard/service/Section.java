/*
 * Represents one openable section around its TocSection record, along with the extra state its
 * feed answers bring. Sections can be made from a record, loose fields, a link, an account, a
 * drawer item or an intent. createIntent and fromIntent carry the record through an intent as
 * JSON. loadFeed and loadContributors ask the server and update feedMeta, coverItem and
 * contributors on the main thread; contributor changes are announced on events.
 */
package flipboard.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import flipboard.activities.FeedActivity;
import flipboard.model.ConfigSection;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.ContentDrawerListItemBase;
import flipboard.model.FeedItem;
import flipboard.model.FeedMeta;
import flipboard.model.FeedResult;
import flipboard.model.FeedSectionLink;
import flipboard.model.Image;
import flipboard.model.TocSection;

import java.util.List;

import rx.subjects.PublishSubject;

/** A section the user can open: a magazine, a topic, an author, a service's list. */
public class Section {
    public enum SectionMessage { CONTRIBUTORS_UPDATED }

    /** The partner a section belongs to, if any. */
    public static class PartnerInfo {
        public String partnerId;
    }

    /**
     * meta and tocSection are the same object, so a change through either shows in both.
     */
    public final TocSection meta;
    public final TocSection tocSection;
    public final PartnerInfo partnerInfo = new PartnerInfo();
    public final PublishSubject<SectionEvent> events = PublishSubject.create();
    public boolean hideFlipboardAvatars;
    public FeedItem coverItem;
    public List<FeedSectionLink> contributors;
    /**
     * Starts empty, so before a feed is loaded the section reads as public and owned by nobody.
     */
    private FeedMeta feedMeta = new FeedMeta();

    public Section(TocSection meta) {
        this.meta = meta;
        this.tocSection = meta;
    }

    public Section(String remoteid, String title, String type, String service, Image image) {
        this(new TocSection());
        meta.remoteid = remoteid;
        meta.title = title;
        meta.type = type;
        meta.service = service;
        meta.image = image;
    }

    public Section(FeedSectionLink link) {
        this(link.remoteid, link.title, link.type, link.service, link.image);
    }

    /** The account's own profile section. */
    public Section(Account account) {
        // With service x and user id 42 the remoteid is auth/x/author/42, which getServiceId reads
        // back as x.
        this("auth/" + account.getService() + "/author/" + account.userInfo.userid, account.getName(), "author", account.getService(), account.userInfo.image);
    }

    public static Section fromListItem(ContentDrawerListItem item) {
        // The item must extend ContentDrawerListItemBase. An Account only implements the
        // interface, so it fails this cast.
        ContentDrawerListItemBase entry = (ContentDrawerListItemBase) item;
        Section section = new Section(entry.remoteid, entry.title, null, entry.service, null);
        // A drawer item has a single URL, which is kept as the large size.
        if (entry.imageURL != null) {
            section.meta.image = new Image();
            section.meta.image.largeURL = entry.imageURL;
        }
        // Only a ConfigSection carries a type and magazine target; for other items type stays
        // null.
        if (item instanceof ConfigSection) {
            section.meta.type = ((ConfigSection) item).type;
            section.meta.magazineTarget = ((ConfigSection) item).magazineTarget;
        }
        return section;
    }

    /** The section an intent opens: one the user follows, or one made from the intent's record. */
    public static Section fromIntent(Intent intent) {
        // sid wins over originSectionIdentifier when both are present.
        String sid = intent.hasExtra("sid") ? intent.getStringExtra("sid") : intent.getStringExtra("originSectionIdentifier");
        Section section = FlipboardManager.instance.user.findSection(sid);
        if (section == null) {
            // Gson gives null when section_meta is absent, and the section then knows only its
            // remoteid.
            TocSection meta = ApiClient.gson.fromJson(intent.getStringExtra("section_meta"), TocSection.class);
            section = meta != null ? new Section(meta) : new Section(sid, null, null, null, null);
        }
        return section;
    }

    /** The service of a section that needs an account ("auth/service/..."), otherwise null. */
    public static String getServiceId(ContentDrawerListItem item) {
        String remoteid = item instanceof ContentDrawerListItemBase ? ((ContentDrawerListItemBase) item).remoteid : null;
        if (remoteid != null && remoteid.startsWith("auth/")) {
            // auth/x/author/42 splits into auth, x, author, 42 and gives x. A bare auth/ splits
            // into one part and gives null.
            String[] parts = remoteid.split("/");
            return parts.length > 1 ? parts[1] : null;
        }
        return null;
    }

    public String getTitle() {
        return meta.title;
    }

    public FeedMeta getFeedMeta() {
        return feedMeta;
    }

    public boolean isMagazine() {
        // A magazineTarget alone is enough, whatever type says.
        return "magazine".equals(meta.type) || meta.magazineTarget != null;
    }

    public boolean isOwner(User user) {
        // False while the user has no uid, and until a loaded feed names an owner.
        return user.uid != null && user.uid.equals(feedMeta.ownerid);
    }

    public boolean isPublic() {
        return !feedMeta.isPrivate;
    }

    public boolean matchesLink(FeedSectionLink link) {
        return link != null && meta.remoteid != null && meta.remoteid.equals(link.remoteid);
    }

    /** An intent that opens this section's feed. */
    public Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, FeedActivity.class);
        if (extras != null) {
            // Extras go in first, so sid and section_meta overwrite any extras of the same name.
            intent.putExtras(extras);
        }
        intent.putExtra("sid", meta.remoteid);
        // The whole record travels as JSON so fromIntent can rebuild a section the user does not
        // follow.
        intent.putExtra("section_meta", ApiClient.gson.toJson(meta));
        return intent;
    }

    /** Loads the feed from the server; the callback gets the FeedResult after this section took its meta and cover. */
    public void loadFeed(final ServiceCallback callback) {
        FlipboardManager.instance.getApiClient().request("GET", "/v1/feed", FeedResult.class, new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
                FeedResult result = (FeedResult) message;
                // meta and cover are only replaced when the answer has them, so an answer without
                // them keeps the earlier values.
                if (result.meta != null) {
                    feedMeta = result.meta;
                }
                if (result.coverItem != null) {
                    coverItem = result.coverItem;
                }
                // Runs on the main thread after the fields are set, so getFeedMeta and coverItem
                // already reflect this answer when the caller hears.
                callback.notifySuccess(result);
            }

            @Override
            public void notifyFailure(String message) {
                callback.notifyFailure(message);
            }
        }, "section", meta.remoteid, "userid", FlipboardManager.instance.user.uid);
    }

    /** Loads the contributors from the server, then sends CONTRIBUTORS_UPDATED. */
    public void loadContributors() {
        FlipboardManager.instance.getApiClient().request("GET", "/v1/contributors", new TypeToken<List<FeedSectionLink>>() {
        }.getType(), new ServiceCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void notifySuccess(Object message) {
                contributors = (List<FeedSectionLink>) message;
                // PublishSubject does not replay, so a subscriber that joins later must read
                // contributors itself.
                events.onNext(new SectionEvent(SectionMessage.CONTRIBUTORS_UPDATED));
            }

            @Override
            public void notifyFailure(String message) {
                // On failure the old list stays and no event is sent.
                User.log.warning("contributors of %s: %s", meta.remoteid, message);
            }
        }, "section", meta.remoteid);
    }
}
