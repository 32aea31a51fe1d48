/*
 * Attaches debounced listeners to the create-account and login buttons so taps call the handler's
 * onClickCreateAccount and onClickLogin. The handler holds no view fields, so unbind has nothing
 * to clear.
 */
package flipboard.gui.section;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import flipboard.app.R;

public class ProfileFragmentScrolling$AccountLoginViewClickHandler$$ViewBinder<T extends ProfileFragmentScrolling.AccountLoginViewClickHandler> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.create_account_button, "method 'onClickCreateAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCreateAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClickLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin();
      }
    });
  }

  /**
   * Empty because bind sets no fields; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
