/*
 * Binds a ProfileFragmentScrolling to its layout with ButterKnife: the header view is cast into
 * its field, and the find-friends and settings buttons get debounced listeners that call the
 * fragment's handlers. Those buttons have no fields, so unbind only clears headerView.
 */
package flipboard.gui.section;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import flipboard.app.R;

public class ProfileFragmentScrolling$$ViewBinder<T extends ProfileFragmentScrolling> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header_view, "field 'headerView'");
    // Looked up only to attach the listener; findRequiredView still fails if the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.find_friends_button, "method 'onClickFindFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFindFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_button, "method 'onClickSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSettings();
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
