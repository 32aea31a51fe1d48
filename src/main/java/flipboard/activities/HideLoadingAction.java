package flipboard.activities;

import flipboard.gui.dialog.ProgressDialog;

import rx.functions.Action0;

/** Dismisses the loading dialog that the builder's activity shows. */
final class HideLoadingAction implements Action0 {
    final LoadingDialogBuilder builder;

    HideLoadingAction(LoadingDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void call() {
        ProgressDialog dialog = (ProgressDialog) builder.context.getSupportFragmentManager().findFragmentByTag("loading");
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
