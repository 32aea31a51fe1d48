/*
 * Holds the user's account with one service and presents it as a drawer row. The account name is
 * the row's title, and the screen name is both its description and its suffix. Section builds the
 * account's profile section from service, userInfo.userid and userInfo.image.
 */
package flipboard.service;

import flipboard.model.ContentDrawerListItem;
import flipboard.model.Image;
import flipboard.model.Metric;

import java.util.List;

/** The user's account with a service; shown as a row (type 6) above that service's lists. */
public class Account implements ContentDrawerListItem {
    public String service;
    public String name;
    /**
     * Created along with the account, so the getters can read screenname without a null check;
     * they return null until a screen name is set.
     */
    public UserInfo userInfo = new UserInfo();

    /** What the service says about the user. */
    public static class UserInfo {
        public String userid;
        public String screenname;
        public String email;
        public boolean confirmedEmail;
        public Image image;
        public List<Metric> metrics;
    }

    public String getService() {
        return service;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public boolean isDisabled() {
        return false;
    }

    @Override
    public List<ContentDrawerListItem> getChildren() {
        return null;
    }

    @Override
    public String getDescription() {
        return userInfo.screenname;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getTitleSuffix() {
        return userInfo.screenname;
    }
}
