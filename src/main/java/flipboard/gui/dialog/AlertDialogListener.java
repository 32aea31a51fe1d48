/*
 * An empty base class, not an interface, so subclasses override onPositiveButtonClicked only when
 * they need to act.
 */
package flipboard.gui.dialog;

import android.support.v4.app.DialogFragment;

/** Hears the positive button of an AlertDialogFragment; the dialog closes itself after the tap. */
public class AlertDialogListener {
    public void onPositiveButtonClicked(DialogFragment dialog) {
    }
}
