/*
 * Wraps the platform progress dialog in a support DialogFragment; message must be set before the
 * dialog is created.
 */
package flipboard.gui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A dialog that shows a loading message. */
public class ProgressDialog extends DialogFragment {
    public String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setMessage(message);
        // Indeterminate means a spinner with no progress value.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
