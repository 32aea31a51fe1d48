/*
 * A custom view group that shows a feed item's action row: flip, like, comment and share buttons,
 * a topic tag, and an activity line with like, comment and reflip counts. bindItem decides which
 * buttons are visible from the item's service and its canShareLink, canLike and canReply flags,
 * and stores the item and section. It then calls updateButtons and updateColors to style them.
 * When the primary item is social, the bar observes it while attached to a window, so commentary
 * changes refresh the counts and the like tint. onMeasure and onLayout put the activity text at
 * the bottom, right-align the buttons above it, and give the topic tag the remaining width on the
 * left. AbTestFlags.underlinedTopicTag chooses between two topic tag variants at inflation,
 * measure, layout and styling.
 */
package flipboard.gui.section;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import flipboard.abtest.AbTestFlags;
import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.FLChameleonImageView;
import flipboard.gui.FLTextView;
import flipboard.gui.FLViewGroup;
import flipboard.model.CommentaryResult;
import flipboard.model.ConfigService;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.HasCommentaryItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.UsageLogger;
import flipboard.toolbox.Format;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.FlipboardUtil;
import flipboard.util.NavigationHelper;
import flipboard.util.SectionLinks;

import java.util.ArrayList;
import java.util.List;

public class ItemActionBar extends FLViewGroup implements HasCommentaryItem.CommentaryChangedObserver {

    /**
     * Set by bindItem. The button handlers and updateButtons read its primary item, so they expect
     * bindItem to have run first.
     */
    private FeedItem feedItem;
    private Section section;
    /**
     * Stays null until the first bindItem; until then updateButtons does nothing.
     */
    private ConfigService configService;
    private boolean inverted;
    /**
     * Topic link found for the bound item; onTopicTagClick builds the section it opens from this
     * value.
     */
    private FeedSectionLink sectionLink;

    /**
     * Whether the bound item's primary item is observed. Attach, detach and the next bindItem read
     * it so that every addObserver is matched by a removeObserver on the same item.
     */
    private boolean hasSocialItem;

    @Bind(R.id.item_action_bar_topic_underline) View topicTagUnderlineView;
    @Bind(R.id.item_action_bar_flip_button) public FLChameleonImageView flipButton;
    @Bind(R.id.item_action_bar_like_button) public FLChameleonImageView likeButton;
    @Bind(R.id.item_action_bar_comment_button) public FLChameleonImageView commentButton;
    @Bind(R.id.item_action_bar_topic_tag_container) LinearLayout underlinedTopicTagContainer;
    @Bind(R.id.item_action_bar_activity_text) FLTextView activityText;
    @Bind(R.id.item_action_bar_topic_tag) public FLTextView relatedTopic;
    @Bind(R.id.item_action_bar_share_button) FLChameleonImageView shareButton;
    @Bind(R.id.item_action_bar_button_container) LinearLayout actionItemsContainer;

    /**
     * Static, so a change affects every bar; it is the tag background only in the non-underlined
     * variant when not inverted.
     */
    public static int topicTagBorderDrawable = R.drawable.topic_tag_border_selector;

    public ItemActionBar(Context context) {
        super(context);
        initView();
    }

    public ItemActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_action_bar, this);
        ViewStub viewStub;
        if (AbTestFlags.underlinedTopicTag) {
            viewStub = (ViewStub) findViewById(R.id.topic_tag_red_view_stub);
        } else {
            viewStub = (ViewStub) findViewById(R.id.topic_tag_view_stub);
        }
        viewStub.inflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec. Activity text and buttons are measured against the parent
        // specs. The topic tag then gets an exact width of w minus the button row, e.g. 1080 − 400
        // = 680.
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measureChildView(activityText, widthMeasureSpec, heightMeasureSpec);

        measureChildView(actionItemsContainer, widthMeasureSpec, heightMeasureSpec);

        // topic tag takes up whatever space is left
        int topicTagWidth = w - getChildWidth(actionItemsContainer);
        int h = 0;
        if (AbTestFlags.underlinedTopicTag) {
            measureChildView(underlinedTopicTagContainer, MeasureSpec.makeMeasureSpec(topicTagWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            h = getChildHeight(underlinedTopicTagContainer);
        } else {
            measureChildView(relatedTopic, MeasureSpec.makeMeasureSpec(topicTagWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            h = getChildHeight(relatedTopic);
        }

        // Height is the taller of tag and button row, plus the activity text, plus vertical
        // padding. With tag 48, buttons 56 and text 40, that is 56 + 40 + padding.
        setMeasuredDimension(w, Math.max(h, getChildHeight(actionItemsContainer)) + getChildHeight(activityText) + getPaddingBottom() + getPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // lay out bottom up
        int left = getPaddingLeft();
        // Coordinates are relative to this view, so r − l and b − t give its own width and height.
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();

        // The value layoutBottom returns is subtracted from bottom, which gives the bottom edge
        // for the button row placed above the activity text.
        int top = bottom - layoutBottom(activityText, bottom, left, right, Gravity.RIGHT);
        layoutBottom(actionItemsContainer, top, left, right, Gravity.RIGHT);

        if (AbTestFlags.underlinedTopicTag) {
            // The tag is laid out from the top padding down to the button row's bottom edge, on
            // the left.
            layoutTop(underlinedTopicTagContainer, left, getPaddingTop(), top);
        } else {
            layoutTop(relatedTopic, left, getPaddingTop(), top);
        }
    }

    /**
     * Only a real change restyles, so repeated calls with the same value cost nothing.
     */
    public void setInverted(boolean inverted) {
        if (inverted != this.inverted) {
            this.inverted = inverted;
            updateButtons();
            updateColors();

            activityText.setTextColor(getResources().getColor(inverted ? R.color.white_70 : R.color.grey_text_attribution));
        }
    }

    public final void bindItem(Section section, FeedItem feedItem) {
        // A null service name is treated as "flipboard". The same string picks the config service
        // and whether like and comment can show.
        String service = feedItem.socialServiceName();
        if (service == null) {
            service = "flipboard";
        }
        this.configService = FlipboardManager.instance.getConfigService(service);
        flipButton.setTag(feedItem);

        // Like and comment are shown only for the flipboard service; e.g. for any other service
        // both are GONE whatever canLike says.
        if (service.equals("flipboard")) {
            likeButton.setVisibility(View.VISIBLE);
            commentButton.setVisibility(View.VISIBLE);
        } else {
            likeButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
        }

        // When sharing is not allowed the flip button is hidden. The share button is shown only in
        // the underlined variant when sharing is allowed.
        if (!feedItem.canShareLink) {
            flipButton.setVisibility(View.GONE);
        } else if (AbTestFlags.underlinedTopicTag) {
            shareButton.setVisibility(View.VISIBLE);
        }
        if (!feedItem.canLike) {
            likeButton.setVisibility(View.GONE);
        }
        if (!feedItem.canReply) {
            commentButton.setVisibility(View.GONE);
        }

        // Both must be set before updateButtons, which reads feedItem's primary item for the like
        // state. An attached bar stops observing the item it showed before.
        if (hasSocialItem && isAttachedToWindow()) {
            this.feedItem.getPrimaryItem().removeObserver(this);
        }
        this.feedItem = feedItem;
        this.section = section;
        updateButtons();
        updateColors();

        // The topic tag is touched only when the item has section links. findTopicLink may still
        // return null, and then the tag is hidden, along with the underline in the underlined
        // variant.
        if (this.feedItem.sectionLinks != null && !this.feedItem.sectionLinks.isEmpty()) {
            this.sectionLink = SectionLinks.findTopicLink(this.feedItem);
            int visibility = sectionLink != null ? View.VISIBLE : View.GONE;
            if (sectionLink != null) {
                relatedTopic.setText(sectionLink.title);
            }
            relatedTopic.setVisibility(visibility);

            if (AbTestFlags.underlinedTopicTag) {
                topicTagUnderlineView.setVisibility(visibility);
            }
        }

        // The primary item counts as social if it has a flipboardSocialId or its service is
        // "flipboard".
        String socialId = feedItem.getPrimaryItem().service;
        hasSocialItem = feedItem.getPrimaryItem().flipboardSocialId != null
                || (socialId != null && socialId.equals("flipboard"));
        if (hasSocialItem) {
            updateActivityText(feedItem.getPrimaryItem());
            // Registering only when attached avoids a double add, because onAttachedToWindow
            // registers on its own.
            if (isAttachedToWindow()) {
                feedItem.getPrimaryItem().addObserver(this);
            }
        }
    }

    /**
     * Pairs with onDetachedFromWindow. The text is refreshed because commentary may have changed
     * while the bar was not observing.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasSocialItem) {
            feedItem.getPrimaryItem().addObserver(this);
            updateActivityText(feedItem.getPrimaryItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hasSocialItem) {
            feedItem.getPrimaryItem().removeObserver(this);
        }
    }

    /**
     * Observer callback: refreshes the counts and also the buttons, so the like tint follows
     * isLiked.
     */
    @Override
    public void onCommentaryChanged(HasCommentaryItem item) {
        updateActivityText(item);
        updateButtons();
    }

    /**
     * Each count becomes a part only when it is positive, and the parts are joined with the
     * separator. E.g. likes 1, comments 0, reflips 3 gives the singular like string plus the
     * plural reflip string, and the comment count is skipped.
     */
    private void updateActivityText(HasCommentaryItem item) {
        String text = null;
        CommentaryResult.Item commentary = item.commentary;

        if (commentary != null) {
            List<String> parts = new ArrayList<String>(3);

            String likeString = formatCount(commentary.likeCount,
                    R.string.liked_this_inline_n_person_format,
                    R.string.liked_this_inline_n_people_format);
            if (likeString != null) {
                parts.add(likeString);
            }
            String commentCountString = formatCount(commentary.commentCount,
                    R.string.comment_single_inline_format,
                    R.string.comments_multiple_inline_format);
            if (commentCountString != null) {
                parts.add(commentCountString);
            }
            String reflipCountString = formatCount(commentary.shareCount,
                    R.string.reflip_single_inline_format,
                    R.string.reflips_multiple_inline_format);
            if (reflipCountString != null) {
                parts.add(reflipCountString);
            }

            if (!parts.isEmpty()) {
                text = Format.join(
                        getResources().getString(R.string.attribution_inline_activity_separator), parts);
            }
        }

        // With no activity line, bottom padding of item_space keeps a gap under the buttons. When
        // the text shows, it sits at the bottom with zero padding.
        if (text == null) {
            activityText.setVisibility(GONE);
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.item_space));
        } else {
            activityText.setVisibility(VISIBLE);
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
        activityText.setText(text);
    }

    /**
     * Zero or negative counts return null so the caller drops them. A count of 1 uses the singular
     * format and any larger count the plural, and the count is filled in by Format.format.
     */
    private String formatCount(int count, int singularResId, int pluralResId) {
        return count <= 0 ? null : Format.format(
                count == 1 ? getResources().getString(singularResId) : getResources().getString(pluralResId),
                count);
    }

    /**
     * Inverted white wins over the flag's color, which wins over the default tag color.
     * AbTestFlags.topicTagColor is used as a color resource id.
     */
    private void updateColors() {
        int textColorResId;
        if (inverted) {
            textColorResId = R.color.white;
        } else if (AbTestFlags.underlinedTopicTag) {
            textColorResId = AbTestFlags.topicTagColor;
        } else {
            textColorResId = R.color.topic_tag_text;
        }
        int textColor = getResources().getColor(textColorResId);
        relatedTopic.setTextColor(textColor);
        if (AbTestFlags.underlinedTopicTag) {
            // In the underlined variant the underline matches the text color, or a lighter
            // white_50 when inverted.
            int underlineColor = inverted ? getResources().getColor(R.color.white_50) : textColor;
            topicTagUnderlineView.setBackgroundColor(underlineColor);
        } else {
            relatedTopic.setBackgroundResource(inverted ? R.drawable.topic_tag_border_light_selector : topicTagBorderDrawable);
        }
    }

    private void updateButtons() {
        // Before bindItem has set configService this does nothing, which also keeps it from
        // reading a null feedItem.
        if (configService != null) {
            if (AbTestFlags.underlinedTopicTag) {
                shareButton.setImageResource(R.drawable.actionbar_share);
                FlipboardUtil.tintActionButton(shareButton, inverted, false);
                likeButton.setImageResource(R.drawable.actionbar_like_heart);
                commentButton.setImageResource(R.drawable.actionbar_comment);
                flipButton.setImageResource(R.drawable.action_flip_button);
                // In the underlined variant the flip button is colored through its default color
                // instead of tintActionButton.
                flipButton.setDefaultColorResource(inverted ? R.color.white : AbTestFlags.topicTagColor);
            } else {
                likeButton.setImageResource(R.drawable.actionbar_like_heart);
                commentButton.setImageResource(R.drawable.action_comment);
                flipButton.setImageResource(R.drawable.action_flip);
                FlipboardUtil.tintActionButton(flipButton, inverted, false);
            }

            // The like button's selected tint follows the primary item's liked state, so a like
            // toggle shows once updateButtons runs again.
            FlipboardUtil.tintActionButton(likeButton, inverted, feedItem.getPrimaryItem().isLiked());
            FlipboardUtil.tintActionButton(commentButton, inverted, false);
        }
    }

    @OnClick(R.id.item_action_bar_share_button) public void onShareClicked() {
        // The context is cast to FlipboardActivity, so the bar must be inflated in one.
        FlipboardActivity activity = (FlipboardActivity) getContext();
        NavigationHelper.share(feedItem, section, UsageEvent.SocialActionNavFrom.layout, activity);
    }


    @OnClick(R.id.item_action_bar_like_button) public void onSocialLikeClick() {
        UsageLogger.instance.log("likeButtonTapped");
        FlipboardActivity activity = (FlipboardActivity) getContext();
        // The like is toggled on the primary item, and the item's ad metric values are passed
        // along.
        NavigationHelper.toggleLike(feedItem.getPrimaryItem(), activity, section, feedItem.getAdMetricValues());
    }

    @OnClick({
            R.id.item_action_bar_comment_button,
            R.id.item_action_bar_activity_text
    })
    public void onSocialCommentClick() {
        UsageLogger.instance.log("commentButtonTapped");
        FlipboardActivity activity = (FlipboardActivity) getContext();
        NavigationHelper.openSocialCard(feedItem, section, activity, UsageEvent.SocialCardNavFrom.layout_button);
    }

    @OnClick({
            R.id.item_action_bar_topic_tag_container,
            R.id.item_action_bar_topic_tag
    })
    public void onTopicTagClick() {
        UsageLogger.instance.log("topicButtonTapped");
        // Relies on sectionLink being set; the tag is only visible when a link was found.
        Section topicSection = new Section(sectionLink);

        Bundle extras = new Bundle();
        extras.putString("source", UsageEvent.SectionNavFrom.topic_tag.name());
        extras.putString("originSectionIdentifier", section.tocSection.remoteid);
        // The topic is added to the user's sections only if no section with the same remote id is
        // already there, so a repeated tap does not add it twice.
        Section followedSection = FlipboardManager.instance.user.findSection(topicSection.tocSection.remoteid);
        if (followedSection == null) {
            FlipboardManager.instance.user.addSection(topicSection);
        }

        FlipboardActivity context = (FlipboardActivity) getContext();
        context.startActivity(topicSection.createIntent(context, extras));
    }
}
