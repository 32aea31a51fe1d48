/*
 * Immutable record handed to User observers. When an account is removed, section is null and the
 * removed Account travels in arg.
 */
package flipboard.service;

/** Something that happened to the user, with the section or account it concerns. */
public class UserMessageEvent {
    public final User.Message message;
    public final User user;
    public final Section section;
    public final Object arg;

    public UserMessageEvent(User.Message message, User user, Section section, Object arg) {
        this.message = message;
        this.user = user;
        this.section = section;
        this.arg = arg;
    }
}
