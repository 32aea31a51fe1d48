/*
 * Collects the settings for a progress dialog. It can show the dialog at once through
 * FlipboardActivity.showLoadingDialog, or tie it to an Observable's subscription. The defaults are
 * the loading string and a dialog that cannot be cancelled.
 */
package flipboard.activities;

import flipboard.app.R;
import flipboard.gui.dialog.ProgressDialog;

import rx.Observable;

public final class LoadingDialogBuilder {
    final FlipboardActivity context;
    String message;
    boolean cancelable;

    LoadingDialogBuilder(FlipboardActivity context) {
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

    public final <T> Observable.Transformer<T, T> toTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // Showing is tied to subscription and hiding to unsubscription, so the dialog is
                // up for as long as the subscription lasts.
                return source.doOnSubscribe(new ShowLoadingAction(LoadingDialogBuilder.this)).doOnUnsubscribe(new HideLoadingAction(LoadingDialogBuilder.this));
            }
        };
    }
}
