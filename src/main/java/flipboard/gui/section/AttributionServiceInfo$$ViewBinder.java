/*
 * Copies three views from an inflated AttributionServiceInfo layout into its attribution_reason,
 * attribution_reason_divider and attribution_status_reply fields, and clears them again on unbind.
 */
package flipboard.gui.section;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import flipboard.app.R;

public class AttributionServiceInfo$$ViewBinder<T extends AttributionServiceInfo> implements ViewBinder<T> {

  /**
   * findRequiredView throws when an id is missing from the source, so a layout without any of
   * these three views fails here rather than leaving a null field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attribution_reason, "field 'reasonTextField'");
    target.reasonTextField = finder.castView(view, R.id.attribution_reason, "field 'reasonTextField'");
    view = finder.findRequiredView(source, R.id.attribution_reason_divider, "field 'reasonDivider'");
    target.reasonDivider = view;
    view = finder.findRequiredView(source, R.id.attribution_status_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.attribution_status_reply, "field 'reply'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.reasonTextField = null;
    target.reasonDivider = null;
    target.reply = null;
  }
}
