/*
 * Only a holder for the Status enum; it has no instances.
 */
package flipboard.io;

/** An image download. */
public final class Download {
    public enum Status { LOADING, DONE, FAILED }

    private Download() {
    }
}
