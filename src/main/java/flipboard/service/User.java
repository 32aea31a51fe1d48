/*
 * Loads the user's uid, accounts, magazines and followed sections from a JSON state file when the
 * object is built. Stored sections are turned into Section objects. Each change made through
 * addSection, removeSection or removeAccount goes through changed(), which first notifies
 * observers with a UserMessageEvent and then rewrites the whole file from the current fields. The
 * live lists are shared with callers, so edits made directly to them are neither announced nor
 * saved until the next change that goes through changed().
 */
package flipboard.service;

import flipboard.model.Magazine;
import flipboard.model.TocSection;
import flipboard.toolbox.MessageListener;
import flipboard.toolbox.Observable;
import flipboard.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user: accounts, magazines and followed sections, read from the state file in the app's
 * files dir and written back on each change. Without the file the user is anonymous.
 */
public class User {
    public static final Log log = Log.getLog("user");

    /**
     * Passed to observers in each UserMessageEvent, and to handleMessage, where it only labels the
     * save-failure warning.
     */
    public enum Message { MAGAZINES_CHANGED, SECTION_ADDED, SECTION_REMOVED, ACCOUNT_REMOVED }

    /** What the state file holds. */
    static class State {
        String uid;
        /**
         * The initialisers give a State created without a file empty lists, so a new user starts
         * with no accounts, magazines or sections.
         */
        List<Account> accounts = new ArrayList<>();
        List<Magazine> magazines = new ArrayList<>();
        List<TocSection> sections = new ArrayList<>();
    }

    /**
     * Null for a user built without a readable state file.
     */
    public final String uid;
    public final List<Magazine> magazines;
    public final Observable<User, UserMessageEvent, Object> observers = new Observable<>(this);
    /**
     * The same list object that was read from the file; handleMessage writes this list back as it
     * is.
     */
    final List<Account> accounts;
    /**
     * Section wrappers; each is stored through its meta when the state is saved.
     */
    final List<Section> sections = new ArrayList<>();
    private final File file;

    User(File file) {
        this.file = file;
        State state = null;
        if (file.exists()) {
            try {
                // Reads the whole file, then parses it as a State. An IOException is logged and
                // the user starts empty.
                state = ApiClient.gson.fromJson(ApiClient.read(new FileInputStream(file)), State.class);
            } catch (IOException e) {
                log.warning("can't read %s: %s", file, e);
            }
        }
        // A missing file, an unreadable file, or JSON that parses to null all leave state null at
        // this point.
        if (state == null) {
            state = new State();
        }
        uid = state.uid;
        accounts = state.accounts;
        magazines = state.magazines;
        // Rebuilds Section objects in their stored order, so getSections() keeps the saved order.
        for (TocSection toc : state.sections) {
            sections.add(new Section(toc));
        }
    }

    /** Writes the user's state back to the state file. */
    public void handleMessage(Message message, Object arg) {
        // A fresh State is built from the current fields on every call, so the file always holds
        // the whole user and not just the latest change.
        State state = new State();
        state.uid = uid;
        state.accounts = accounts;
        state.magazines = magazines;
        for (Section section : sections) {
            state.sections.add(section.meta);
        }
        // try-with-resources closes the stream even when the write fails. Failures are logged, not
        // thrown, so callers go on with the in-memory state.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ApiClient.gson.toJson(state).getBytes("UTF-8"));
        } catch (IOException e) {
            log.warning("can't save %s after %s: %s", file, message, e);
        }
    }

    /**
     * Observers are notified before the save, so a listener sees the new in-memory state while the
     * file still holds the old one.
     */
    private void changed(Message message, Section section, Object arg) {
        observers.notifyObservers(new UserMessageEvent(message, this, section, arg));
        handleMessage(message, arg);
    }

    /**
     * Only the presence of an account whose service is "flipboard" decides this; uid is not
     * consulted.
     */
    public boolean isAnonymous() {
        return getAccount("flipboard") == null;
    }

    /**
     * Linear scan that returns the first account whose service equals the argument, or null when
     * none does.
     */
    public Account getAccount(String service) {
        for (Account account : accounts) {
            if (account.getService().equals(service)) {
                return account;
            }
        }
        return null;
    }

    void removeAccount(Account account) {
        // List.remove matches by equals. If the account is absent, the notification and the save
        // still happen.
        accounts.remove(account);
        changed(Message.ACCOUNT_REMOVED, null, account);
    }

    /**
     * Returns the live list, so removals made through it reach neither observers nor the file
     * until a later change is saved.
     */
    public List<Magazine> getMagazines() {
        return magazines;
    }

    public Magazine findMagazine(String magazineTarget) {
        for (Magazine magazine : magazines) {
            // A null magazineTarget throws here, because the argument is the receiver of equals.
            if (magazineTarget.equals(magazine.magazineTarget)) {
                return magazine;
            }
        }
        return null;
    }

    public List<Section> getSections() {
        return sections;
    }

    public Section findSection(String remoteid) {
        for (Section section : sections) {
            // Sections without a remoteid are skipped, and a null argument matches nothing.
            if (section.meta.remoteid != null && section.meta.remoteid.equals(remoteid)) {
                return section;
            }
        }
        return null;
    }

    public void addSection(Section section) {
        // Duplicates are not checked, so adding the same remote id twice keeps both entries.
        sections.add(section);
        changed(Message.SECTION_ADDED, section, null);
    }

    /** Removes the followed sections of a service ("auth/service/..."). */
    public void removeSection(String serviceId) {
        // Iterates over a copy because the loop removes from sections. Each match fires its own
        // SECTION_REMOVED event and a full save. For example, "twitter" removes
        // "auth/twitter/list/news", but the trailing slash keeps "auth/twitterx/a" from matching.
        for (Section section : new ArrayList<>(sections)) {
            if (section.meta.remoteid != null && section.meta.remoteid.startsWith("auth/" + serviceId + "/")) {
                sections.remove(section);
                changed(Message.SECTION_REMOVED, section, null);
            }
        }
    }

    public void addObserver(MessageListener<User, UserMessageEvent, Object> observer) {
        observers.addObserver(observer);
    }

    public void removeObserver(MessageListener<User, UserMessageEvent, Object> observer) {
        observers.removeObserver(observer);
    }
}
