/*
 * Binds a SectionCover to its layout with ButterKnife: each cover view is found by id and cast
 * into the target field of the same role, and no click listeners are set. Every id must exist in
 * the inflated layout, or findRequiredView fails with the quoted field name. unbind nulls the same
 * ten fields and leaves the views themselves untouched.
 */
package flipboard.gui.section.cover;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import flipboard.app.R;

public class SectionCover$$ViewBinder<T extends SectionCover> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, so a layout view of another type fails here at
    // bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.section_cover_article_count, "field 'articleCountTextView'");
    target.articleCountTextView = finder.castView(view, R.id.section_cover_article_count, "field 'articleCountTextView'");
    view = finder.findRequiredView(source, R.id.section_cover_author, "field 'authorTextView'");
    target.authorTextView = finder.castView(view, R.id.section_cover_author, "field 'authorTextView'");
    view = finder.findRequiredView(source, R.id.section_cover_background_image, "field 'backgroundImageView'");
    target.backgroundImageView = finder.castView(view, R.id.section_cover_background_image, "field 'backgroundImageView'");
    // The gradient is stored as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.section_cover_bottom_gradient, "field 'bottomGradient'");
    target.bottomGradient = view;
    view = finder.findRequiredView(source, R.id.section_cover_contributor_avatars, "field 'contributorAvatars'");
    target.contributorAvatars = finder.castView(view, R.id.section_cover_contributor_avatars, "field 'contributorAvatars'");
    view = finder.findRequiredView(source, R.id.section_cover_contributors_info, "field 'contributorInfo'");
    target.contributorInfo = finder.castView(view, R.id.section_cover_contributors_info, "field 'contributorInfo'");
    view = finder.findRequiredView(source, R.id.section_cover_info, "field 'infoTextView'");
    target.infoTextView = finder.castView(view, R.id.section_cover_info, "field 'infoTextView'");
    view = finder.findRequiredView(source, R.id.section_cover_metric_bar, "field 'metricBar'");
    target.metricBar = finder.castView(view, R.id.section_cover_metric_bar, "field 'metricBar'");
    view = finder.findRequiredView(source, R.id.section_cover_subtitle, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.section_cover_subtitle, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.section_cover_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.section_cover_title, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    // Each field set in bind is cleared here, so a field added to bind needs a matching line.
    target.articleCountTextView = null;
    target.authorTextView = null;
    target.backgroundImageView = null;
    target.bottomGradient = null;
    target.contributorAvatars = null;
    target.contributorInfo = null;
    target.infoTextView = null;
    target.metricBar = null;
    target.subtitleTextView = null;
    target.titleTextView = null;
  }
}
