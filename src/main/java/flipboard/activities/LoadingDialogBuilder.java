package flipboard.activities;

import flipboard.app.R;
import flipboard.gui.dialog.ProgressDialog;

import rx.a_2;
import rx.e_2;

public final class LoadingDialogBuilder {
    final FlipboardActivity context;
    String message;
    boolean cancelable;

    /**
     * Defaults are the generic loading text and a dialog the user cannot cancel.
     */
    private LoadingDialogBuilder(FlipboardActivity context) {
        this.context = context;
        message = context.getString(R.string.loading);
        cancelable = false;
    }

    public final LoadingDialogBuilder setMessage(int resId) {
        message = context.getString(resId);
        return this;
    }

    public final ProgressDialog show() {
        return FlipboardActivity.showLoadingDialog(context, this);
    }

    public final <T> e_2<T, T> toTransformer() {
        return new e_2<T, T>() {
            @Override
            public a_2<T> call(a_2<T> source) {
                // Each transformed source is wrapped first with ShowLoadingAction, then with
                // HideLoadingAction.
                return source.a(new rx.internal.operators.ae(new ShowLoadingAction(this))).a(new rx.internal.operators.af(new HideLoadingAction(this)));
            }
        };
    }
}
