package flipboard.activities;

import rx.functions.Action0;

/** Shows the builder's loading dialog. */
final class ShowLoadingAction implements Action0 {
    final LoadingDialogBuilder builder;

    ShowLoadingAction(LoadingDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void call() {
        builder.show();
    }
}
