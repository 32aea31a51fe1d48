/*
 * Holds one section message as an immutable event value; the message is its only content.
 */
package flipboard.service;

/** Something that happened to a section. */
public class SectionEvent {
    public final Section.SectionMessage message;

    public SectionEvent(Section.SectionMessage message) {
        this.message = message;
    }
}
