/*
 * Connects an ItemActionBar to the views of its layout with ButterKnife. bind looks up each
 * required view by id, casts it into the target field of the same role, and gives the clickable
 * ones debounced listeners that call the target's handlers; unbind clears the fields again.
 * findRequiredView fails with the quoted description when an id is missing from the inflated
 * layout, so every id here must exist there. The comment and topic listeners are built once and
 * each is shared by two views.
 */
package flipboard.gui.section;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import flipboard.app.R;

public class ItemActionBar$$ViewBinder<T extends ItemActionBar> implements ViewBinder<T> {

  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // One listener instance serves both the comment button and the activity text, so a tap on
    // either calls onSocialCommentClick.
    DebouncingOnClickListener commentClick = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSocialCommentClick();
      }
    };
    // Shared by the topic tag container and the topic tag itself, so both lead to onTopicTagClick.
    DebouncingOnClickListener topicClick = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTopicTagClick();
      }
    };
    // The underline is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.item_action_bar_topic_underline, "field 'topicTagUnderlineView'");
    target.topicTagUnderlineView = view;
    view = finder.findRequiredView(source, R.id.item_action_bar_flip_button, "field 'flipButton'");
    target.flipButton = finder.castView(view, R.id.item_action_bar_flip_button, "field 'flipButton'");
    view = finder.findRequiredView(source, R.id.item_action_bar_like_button, "field 'likeButton' and method 'onSocialLikeClick'");
    target.likeButton = finder.castView(view, R.id.item_action_bar_like_button, "field 'likeButton'");
    // The listener must be set before view is reassigned by the next lookup, because view still
    // holds the like button only until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSocialLikeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.item_action_bar_comment_button, "field 'commentButton' and method 'onSocialCommentClick'");
    target.commentButton = finder.castView(view, R.id.item_action_bar_comment_button, "field 'commentButton'");
    view.setOnClickListener(commentClick);
    view = finder.findRequiredView(source, R.id.item_action_bar_topic_tag_container, "field 'underlinedTopicTagContainer' and method 'onTopicTagClick'");
    target.underlinedTopicTagContainer = finder.castView(view, R.id.item_action_bar_topic_tag_container, "field 'underlinedTopicTagContainer'");
    view.setOnClickListener(topicClick);
    view = finder.findRequiredView(source, R.id.item_action_bar_activity_text, "field 'activityText' and method 'onSocialCommentClick'");
    target.activityText = finder.castView(view, R.id.item_action_bar_activity_text, "field 'activityText'");
    view.setOnClickListener(commentClick);
    view = finder.findRequiredView(source, R.id.item_action_bar_topic_tag, "field 'relatedTopic' and method 'onTopicTagClick'");
    target.relatedTopic = finder.castView(view, R.id.item_action_bar_topic_tag, "field 'relatedTopic'");
    view.setOnClickListener(topicClick);
    view = finder.findRequiredView(source, R.id.item_action_bar_share_button, "field 'shareButton' and method 'onShareClicked'");
    target.shareButton = finder.castView(view, R.id.item_action_bar_share_button, "field 'shareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // The container gets a field but no listener.
    view = finder.findRequiredView(source, R.id.item_action_bar_button_container, "field 'actionItemsContainer'");
    target.actionItemsContainer = finder.castView(view, R.id.item_action_bar_button_container, "field 'actionItemsContainer'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is nulled here so the target drops its view references; the
    // listeners set in bind stay on the views.
    target.topicTagUnderlineView = null;
    target.flipButton = null;
    target.likeButton = null;
    target.commentButton = null;
    target.underlinedTopicTagContainer = null;
    target.activityText = null;
    target.relatedTopic = null;
    target.shareButton = null;
    target.actionItemsContainer = null;
  }
}
