/*
 * Binds the invite view of a CoverContributors so a debounced tap calls inviteContributors; no
 * fields are set, so unbind does nothing.
 */
package flipboard.gui.section.cover;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import flipboard.app.R;

public class CoverContributors$$ViewBinder<T extends CoverContributors> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // The id must be in the layout or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.section_cover_invite, "method 'inviteContributors'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteContributors();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
