/*
 * A DialogFragment that builds a standard AlertDialog from fields set before it is shown. The
 * title and message go to the builder as they are, and each button is added only when its text
 * resource was set. Only the positive button reaches the listener; the negative one just closes
 * the dialog.
 */
package flipboard.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A dialog with a title, a message and up to two buttons, told to its listener. */
public class AlertDialogFragment extends DialogFragment {
    public String title;
    public String message;
    public AlertDialogListener listener;
    /**
     * Both hold string resource ids, and 0 means the button is left out.
     */
    private int positiveButton;
    private int negativeButton;

    public void setPositiveButton(int textResId) {
        positiveButton = textResId;
    }

    public void setNegativeButton(int textResId) {
        negativeButton = textResId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message);
        // The listener is read at click time, so it can be set after the dialog is built, and a
        // missing one makes the tap only close the dialog.
        if (positiveButton != 0) {
            builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onPositiveButtonClicked(AlertDialogFragment.this);
                    }
                }
            });
        }
        if (negativeButton != 0) {
            // A null click listener leaves only the dialog's own closing on tap.
            builder.setNegativeButton(negativeButton, null);
        }
        return builder.create();
    }
}
