/*
 * Draws the header of a feed item: who posted it, its service icon, how long ago, an optional
 * repost author, the status text, a reason line linking to another section, and like, comment,
 * share and price buttons. bindItem fills and shows or hides the child views from the item, its
 * primary item and the section, and it adds the action buttons it needs. updateTheme and
 * setInverted recolor those views and hide the action buttons of Flipboard items. onMeasure and
 * onLayout then stack whatever is still visible: the reason and divider on top, then the avatar
 * with the title, subtitle, status body and repost row beside it, and the buttons last. Child
 * views are looked up in onFinishInflate, so they must exist before bindItem, updateTheme or any
 * measure pass runs.
 */
package flipboard.gui.section;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import flipboard.activities.FlipboardActivity;
import flipboard.app.R;
import flipboard.gui.FLButton;
import flipboard.gui.FLImageView;
import flipboard.gui.FLLabelTextView;
import flipboard.gui.FLTextView;
import flipboard.model.ConfigService;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.FlipboardManager;
import flipboard.service.HintManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import flipboard.util.DateUtils;
import flipboard.util.FLTextUtil;
import flipboard.util.NavigationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Header showing an item's social service info: author, time posted,
 * reposts, status text and the like/comment/share actions.
 */
public class AttributionServiceInfo extends AttributionBase {

    @Bind(R.id.attribution_reason_divider) public View reasonDivider;
    @Bind(R.id.attribution_reason) public FLTextView reasonTextField;
    @Bind(R.id.attribution_status_reply) public FLTextView reply;

    /**
     * When set, the header is shown in the social-card variant: no comment, price or reply views,
     * a full linkified status body, and a colored subtitle link.
     */
    public boolean isSocialCard;

    private FLLabelTextView timespanTextField;
    private FLTextView subtitleTextField;
    private FLTextView statusBodyTextField;
    private ImageView retweetIcon;
    private FLLabelTextView retweetAuthorTextField;

    /**
     * Set by updateTheme when the primary item is a Flipboard item; bindItem reads it to hide the
     * avatar in sections that hide Flipboard avatars.
     */
    private boolean flipboardItemHidden;

    /**
     * Repost icon and repost author label, handed to layoutRetweet as one row.
     */
    private List<View> retweetViews;
    /**
     * Non-null once bindItem has seen a repost; while set, the status body stays hidden.
     */
    private FeedItem originalItem;

    public AttributionServiceInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a FlipboardActivity, or this cast throws ClassCastException while
        // the view is inflated.
        activity = (FlipboardActivity) context;
        actionViews = new ArrayList<View>();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole header opens the item; this reads section and item, so it
                // depends on bindItem having run first.
                Bundle usageExtras = new Bundle();
                usageExtras.putString("source", UsageEvent.SectionNavFrom.layout.toString());
                usageExtras.putString("originSectionIdentifier", section.meta.remoteid);
                NavigationHelper.openItem(item, getContext(), usageExtras);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These views are looked up by hand; the three @Bind fields are filled by ButterKnife.bind
        // below.
        avatarImage = (FLImageView) findViewById(R.id.attribution_avatar);
        titleTextField = (FLTextView) findViewById(R.id.attribution_title);
        serviceIconImage = (FLImageView) findViewById(R.id.attribution_service_icon);
        timespanTextField = (FLLabelTextView) findViewById(R.id.attribution_timespan);
        subtitleTextField = (FLTextView) findViewById(R.id.attribution_subtitle);
        statusBodyTextField = (FLTextView) findViewById(R.id.attribution_status_body);
        retweetIcon = (ImageView) findViewById(R.id.retweet_icon);
        retweetAuthorTextField = (FLLabelTextView) findViewById(R.id.attribution_retweet_author);

        ButterKnife.bind(this);
    }

    /**
     * @return true if the item has a service item or a reason to show in the header, otherwise false
     */
    public final boolean hasServiceOrReason() {
        // Depends on bindItem having set item first.
        return item.hasServiceItem() || item.hasReason();
    }

    @Override
    public final void bindItem(Section section, FeedItem item) {

        this.item = item;
        this.section = section;
        // The tag lets code that only holds the view find the item it shows.
        this.setTag(item);
        this.primaryItem = item.getPrimaryItem();

        // set date
        if (item.hideTimelineDate()) {
            timespanTextField.setVisibility(GONE);
        } else {
            // dateCreated is multiplied by 1000L to give milliseconds in a long, so 90 becomes
            // 90000 before formatting.
            String timespan = DateUtils.formatTimespan(getContext(), item.dateCreated * 1000L).toString();
            timespanTextField.setText(timespan);
            timespanTextField.setVisibility(VISIBLE);
        }

        // One bundle serves the reason link, the status body links and the subtitle link, so all
        // three report the same source and origin section.
        Bundle usageExtras = new Bundle();
        usageExtras.putString("source", "sectionLink");
        usageExtras.putString("originSectionIdentifier", section.meta.remoteid);
        usageExtras.putString("linkType", "magazine");

        // Runs before the branch below, because the branch without service info decides from the
        // reason field's visibility whether to hide the timestamp.
        setReasonField(usageExtras);

        if (item.hasServiceItem() || isSocialCard) {

            // For a repost this is a different item from primaryItem; bindItem compares the two to
            // decide whether to show the repost row.
            FeedItem original = primaryItem.getOriginal();

            ConfigService service = FlipboardManager.instance.getConfigService(primaryItem.socialServiceName());

            titleTextField.setVisibility(VISIBLE);

            // use the item's own author page when it has one
            FeedSectionLink authorPage = item.getAuthorSectionLink();
            // An author page is used only when the item is its own primary item; otherwise the
            // name and avatar come from primaryItem.
            if (item == primaryItem && authorPage != null) {
                titleTextField.setText(authorPage.title);
                if (authorPage.image != null) {
                    avatarImage.setVisibility(VISIBLE);
                    avatarImage.setImage(authorPage.image);
                } else {
                    avatarImage.setVisibility(GONE);
                }
                serviceIconImage.setVisibility(GONE);

            } else {
                boolean isFlipboardItem = false;

                if (primaryItem.service != null && primaryItem.service.equals("flipboard")) {
                    isFlipboardItem = true;
                }

                // A repost row is shown only outside social cards, for a non-Flipboard item whose
                // original differs from the primary item.
                if (!isSocialCard && original != primaryItem && !isFlipboardItem) {
                    originalItem = original;
                    retweetAuthorTextField.setVisibility(VISIBLE);
                    retweetAuthorTextField.setText(originalItem.getAuthorDisplayName());
                    retweetIcon.setVisibility(VISIBLE);
                    retweetViews = Arrays.asList(retweetIcon, retweetAuthorTextField);
                    service = FlipboardManager.instance.getConfigService(primaryItem.socialServiceName());
                }
                if (primaryItem.authorImage != null && primaryItem.authorImage.getLargestAvailableUrl() != null) {
                    avatarImage.setImage(primaryItem.authorImage.getLargestAvailableUrl());
                } else {
                    // Falls back to the bundled default avatar when there is no author image URL.
                    avatarImage.setBitmap(R.drawable.avatar_default);
                }

                titleTextField.setText(primaryItem.getAuthorDisplayName());

                // A service icon needs a known, non-Flipboard service other than googlereader with
                // a config icon URL; otherwise the icon is hidden and onMeasure does not measure
                // it.
                if (primaryItem.service != null
                        && !primaryItem.service.equals("googlereader")
                        && !isFlipboardItem
                        && service != null
                        && service.icon32URL != null) {
                    serviceIconImage.setImage(service.icon32URL);
                } else {
                    serviceIconImage.setVisibility(GONE);
                }
            }

            final FeedSectionLink primaryAuthorLink = primaryItem.getAuthorSectionLink();

            // The avatar opens the author's section only when the author link has a remote id;
            // with none, no avatar click listener is set.
            if (primaryAuthorLink != null && primaryAuthorLink.remoteid != null) {
                avatarImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Bundle navExtras = new Bundle();
                        navExtras.putString("source", UsageEvent.SectionNavFrom.layout.toString());
                        navExtras.putString("originSectionIdentifier", section.meta.remoteid);
                        NavigationHelper.openSection(new Section(primaryAuthorLink), getContext(), navExtras);
                    }
                });
            }

            // handle like/reply/share buttons

            if (primaryItem.canLike) {
                // Each button is inflated, given a fixed id, added as a child and kept in
                // actionViews, which onMeasure, onLayout and updateTheme walk.
                likeButton = (AttributionButtonWithText) View.inflate(activity, R.layout.attribution_button_with_text, null);
                likeButton.setId(R.id.attribution_like_button);
                addView(likeButton);
                actionViews.add(likeButton);
                // The like handler reads its target from this tag, so likes go to the primary item
                // and not to the wrapper item.
                likeButton.setTag(primaryItem);
                likeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (primaryItem.isFlipboardItem()) {
                            HintManager.instance.recordEvent("likeButtonTapped");
                        }
                        NavigationHelper.toggleLike((FeedItem) v.getTag(), activity, section,
                                AttributionServiceInfo.this.item.getAdMetricValues());
                        // Recolors right after the like is toggled.
                        updateTheme();
                    }
                });
            }

            if (primaryItem.canReply && !isSocialCard) {
                commentButton = (AttributionButtonWithText) View.inflate(activity, R.layout.attribution_button_with_text, null);
                commentButton.setId(R.id.attribution_comment_button);
                addView(commentButton);
                actionViews.add(commentButton);
                // The tag holds the wrapper item, but the click opens the social card of
                // primaryItem.
                commentButton.setTag(item);
                commentButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (primaryItem.isFlipboardItem()) {
                            HintManager.instance.recordEvent("commentButtonTapped");
                        }
                        NavigationHelper.openSocialCard(primaryItem, section, activity, UsageEvent.SocialCardNavFrom.layout_button);
                    }
                });

            }

            // Sharing depends on the resolved service config, which may be null when no config
            // matches the service name.
            if (primaryItem.canShare(service)) {

                shareButton = (AttributionButtonWithText) View.inflate(activity, R.layout.attribution_button_with_text, null);
                shareButton.setId(R.id.attribution_share_button);
                addView(shareButton);
                actionViews.add(shareButton);
                shareButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.share(item, section,
                                isSocialCard ? UsageEvent.SocialActionNavFrom.social_card : UsageEvent.SocialActionNavFrom.layout, activity);
                    }
                });
            }

            // A price tag is shown only outside social cards; it gets no click listener here.
            if (item.itemPrice != null && !isSocialCard) {
                FLButton priceButton = (FLButton) View.inflate(activity, R.layout.price_tag, null);
                priceButton.setId(R.id.attribution_price_button);
                priceButton.setText(item.itemPrice);
                addView(priceButton);
                actionViews.add(priceButton);
                priceButton.setTag(item);
            }

            // Commentary is bound only when the item can be liked or replied to.
            if (primaryItem.canReply || primaryItem.canLike) {
                bindCommentary(primaryItem.commentary);
            }

            // status body
            String plainText = primaryItem.getPlainText();

            // don't show body for reposts
            if (originalItem == null && plainText != null && plainText.length() > 0) {

                if (isSocialCard) {
                    // A very large line limit so the social card shows the whole status, with its
                    // section links linkified.
                    statusBodyTextField.setMaxLines(100000);
                    statusBodyTextField.setText(FLTextUtil.linkify(plainText, primaryItem.sectionLinks, usageExtras, inverted));
                } else {
                    statusBodyTextField.setText(plainText);
                }

                statusBodyTextField.setVisibility(VISIBLE);
                // The reply label shows only under the body of a Flipboard item; the social-card
                // check below hides it again in that mode.
                boolean isFlipboardItem = primaryItem.service != null && primaryItem.service.equals("flipboard");
                reply.setVisibility(isFlipboardItem ? VISIBLE : GONE);

            } else {
                statusBodyTextField.setVisibility(GONE);
                reply.setVisibility(GONE);
            }

            if (isSocialCard) {
                reply.setVisibility(GONE);
            }

            setSubtitle(usageExtras);

            if (isSocialCard && primaryItem.sectionLinks != null && primaryItem.sectionLinks.size() > 0) {
                // looks up the author link; the result is not used
                for (FeedSectionLink link : primaryItem.sectionLinks) {
                    if (link.type != null && link.type.equals("author")) {
                        break;
                    }
                }
            }
            pendingLayout = false;

            // updateTheme must run before the check below, since it is what sets
            // flipboardItemHidden for Flipboard items.
            updateTheme();

            // In sections that hide Flipboard avatars, the avatar goes; the title goes too if
            // there is no status body left beside it.
            if (section.hideFlipboardAvatars && !isSocialCard && flipboardItemHidden) {
                avatarImage.setVisibility(GONE);
                if (statusBodyTextField.getVisibility() == GONE) {
                    titleTextField.setVisibility(GONE);
                }
            }

            if (item.hideAvatar) {
                avatarImage.setVisibility(GONE);
            }
        } else {
            // With no service item and no social card, only the reason and timestamp can show; if
            // the reason is hidden too, the timestamp goes and the header measures to zero content
            // height.
            avatarImage.setVisibility(GONE);
            if (reasonTextField.getVisibility() == GONE) {
                timespanTextField.setVisibility(GONE);
            }
        }
    }

    /**
     * Uses the first magazine link of a Flipboard item as the subtitle; items from other services,
     * or with no magazine link, leave the subtitle as it is.
     */
    void setSubtitle(Bundle usageExtras) {
        // generate subtitle
        if (primaryItem.service != null && primaryItem.service.equals("flipboard")) {
            if (primaryItem.sectionLinks != null && primaryItem.sectionLinks.size() > 0) {
                for (FeedSectionLink link : primaryItem.sectionLinks) {
                    if (link.type != null && link.type.equals("magazine")) {
                        // Outside social cards, no subtitle is shown when the link points to the
                        // section being viewed.
                        if (section.matchesLink(link) && !isSocialCard) {
                            return;
                        }

                        subtitleTextField.setVisibility(VISIBLE);
                        String text = link.title;
                        if (this.isSocialCard) {
                            // Social cards color the link with link_blue; other headers use the
                            // inverted or normal link style.
                            int linkColor = getResources().getColor(R.color.link_blue);
                            subtitleTextField.setText(FLTextUtil.linkifyWithColor(text, Collections.singletonList(link), usageExtras, linkColor));
                        } else {
                            subtitleTextField.setText(FLTextUtil.linkify(text, Collections.singletonList(link), usageExtras, inverted));
                        }

                        return;
                    }
                }
            }
        }
    }

    public void setReasonField(Bundle usageExtras) {
        if (item.hasReason()) {
            String reasonText = item.reason.text;
            // Only the first section link is used; hasReason must guarantee at least one, since
            // get(0) on an empty list throws IndexOutOfBoundsException.
            FeedSectionLink reasonLink = item.reason.sectionLinks.get(0);

            // A reason pointing at the section already on screen is not shown.
            if (!section.matchesLink(reasonLink)) {
                reasonTextField.setVisibility(VISIBLE);

                // create reason text from section link
                if (reasonText == null) {
                    // Falls back to the link's referring text when the reason has no text of its
                    // own.
                    reasonText = reasonLink.referringText;
                }

                reasonTextField.setText(FLTextUtil.linkify(reasonText, Collections.singletonList(reasonLink), usageExtras, inverted));
            }
        }
    }

    @Override
    public void setInverted(boolean inverted) {
        // Children are recolored only when the value changes; the background below is set on every
        // call.
        if (inverted != this.inverted) {
            this.inverted = inverted;
            updateTheme();
            statusBodyTextField.setInvertedColors(inverted);
            subtitleTextField.setInvertedColors(inverted);
            reasonTextField.setInvertedColors(inverted);
            reply.setTextColor(getResources().getColor(inverted ? R.color.white : R.color.gray40));
        }
        setBackgroundResource(inverted ? R.drawable.rich_item_white_selector : R.drawable.rich_item_grey_selector);
    }

    @Override
    protected final void updateTheme() {
        super.updateTheme();

        // Flipboard items never show the inflated action buttons; the flag records that for
        // bindItem.
        if (primaryItem.isFlipboardItem()) {
            for (View v : actionViews) {
                v.setVisibility(GONE);
            }
            flipboardItemHidden = true;
        }

        statusBodyTextField.setTextColor(getResources().getColor(inverted ? R.color.text_white : R.color.text_black));
        timespanTextField.setTextColor(getResources().getColor(inverted ? R.color.text_lightgray_inverted : R.color.text_lightgray));

        reasonDivider.setBackgroundColor(
                getResources().getColor(inverted ? R.color.divider_color_full_bleed : R.color.content_drawer_lines));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is taken as the view's width whatever the spec mode, and height is used
        // only as a bound for children measured UNSPECIFIED.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int totalHeight = 0;

        // Let's measure the avatar
        if (avatarImage.getVisibility() != GONE) {
            measureChild(avatarImage);
        }

        if (serviceIconImage.getVisibility() != GONE) {
            measureChild(serviceIconImage);
        }

        int textviewPadding = 0;
        int textWidth = 0;

        int titleOrSubtitleAvailableWidth = 0;
        if (timespanTextField.getVisibility() == GONE) {
            // Two item gaps sit around the title when there is no timestamp and three when there
            // is one, so the timestamp's width and an extra gap are reserved.
            textviewPadding = (itemSpacing * 2);
        } else {
            timespanTextField.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            textWidth = timespanTextField.getMeasuredWidth();
            textviewPadding = (itemSpacing * 3);
        }
        // For example, width 480, avatar 60, icon 20, timestamp 50, padding 10 and itemSpacing 5
        // give 480 - 60 - 20 - 50 - 40 - 15 = 295 for the title, subtitle and reply.
        titleOrSubtitleAvailableWidth = width - avatarImage.getMeasuredWidth()
                - serviceIconImage.getMeasuredWidth() - textWidth - (padding * 4)
                - textviewPadding;
        if (titleTextField.getVisibility() != GONE) {
            titleTextField.measure(MeasureSpec.makeMeasureSpec(titleOrSubtitleAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            totalHeight += titleTextField.getMeasuredHeight();
        }
        if (subtitleTextField.getVisibility() != GONE) {
            subtitleTextField.measure(MeasureSpec.makeMeasureSpec(titleOrSubtitleAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            totalHeight += subtitleTextField.getMeasuredHeight();
        }

        if (reply.getVisibility() != GONE) {
            reply.measure(MeasureSpec.makeMeasureSpec(titleOrSubtitleAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }

        if (statusBodyTextField.getVisibility() != GONE) {
            // The body leaves room for the reply label, which onLayout aligns at the right of the
            // body's last line.
            int statusBodyAvailableWidth = width - avatarImage.getMeasuredWidth() - (padding * 4)
                    - reply.getMeasuredWidth();
            statusBodyTextField.measure(MeasureSpec.makeMeasureSpec(statusBodyAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            totalHeight += statusBodyTextField.getMeasuredHeight();
        }

        if (retweetIcon.getVisibility() != GONE && retweetAuthorTextField.getVisibility() != GONE) {
            retweetIcon.measure(MeasureSpec.makeMeasureSpec(titleOrSubtitleAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            retweetAuthorTextField.measure(MeasureSpec.makeMeasureSpec(titleOrSubtitleAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            // The repost row is as tall as the taller of its icon and label.
            totalHeight += Math.max(retweetAuthorTextField.getMeasuredHeight(), retweetIcon.getMeasuredHeight());
        }

        if (avatarImage.getVisibility() != GONE) {
            // The text beside the avatar and the avatar share rows, so the taller of the two
            // counts.
            totalHeight = Math.max(avatarImage.getMeasuredHeight(), totalHeight);
        }

        if (reasonTextField.getVisibility() != GONE) {
            reasonTextField.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
            // A divider goes between the reason and the content below only when there is such
            // content; with none, a padding gap is added and the divider is hidden.
            if (totalHeight > 0) {
                reasonDivider.setVisibility(VISIBLE);
                reasonDivider.measure(MeasureSpec.makeMeasureSpec(width - padding * 2, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.search_header_divider_height), MeasureSpec.EXACTLY));
                // The gap is one padding above and one below the divider.
                totalHeight += reasonDivider.getMeasuredHeight() + padding * 2;
            } else {
                reasonDivider.setVisibility(GONE);
                totalHeight += padding;
            }
            totalHeight += reasonTextField.getMeasuredHeight();
        }

        // When only the timestamp is visible, its height plus one padding is used.
        if (totalHeight == 0 && timespanTextField.getVisibility() != GONE) {
            totalHeight += padding + timespanTextField.getMeasuredHeight();
        }

        // buttons
        int fixedHeight = getResources().getDimensionPixelSize(R.dimen.mini_button_height);

        int buttonHeight = 0;
        // Every visible button is measured to mini_button_height exactly, so the height of the
        // last visible one stands for the whole button row.
        for (View tv : actionViews) {
            if (tv.getVisibility() != GONE) {
                tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
                buttonHeight = tv.getMeasuredHeight();
            }
        }

        // And let's give some padding to the end
        if (titleTextField.getVisibility() == VISIBLE || subtitleTextField.getVisibility() == VISIBLE || avatarImage.getVisibility() != GONE) {
            // For example, title 20 and status 40 beside a 60 avatar give 60, a reason of 30 with
            // a 1-pixel divider and padding 10 add 51 for 111, this padding makes 121, and with a
            // 30 button row the height is 30 + 121 + 10 = 161.
            totalHeight += padding;
        }
        int offset = totalHeight > 0 ? padding : 0;
        setMeasuredDimension(width, buttonHeight + totalHeight + offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int currentTop = padding;
        // The avatar is taken to be square: its height sets its right edge here, and its width
        // sets its bottom below.
        int currentRight = padding + avatarImage.getMeasuredHeight();


        // layout reason
        if (reasonTextField.getVisibility() != GONE) {
            reasonTextField.layout(padding, currentTop, padding + reasonTextField.getMeasuredWidth(), currentTop + reasonTextField.getMeasuredHeight());
            // The reason sits at the top, followed by one padding gap and, when shown, the divider
            // with another gap.
            currentTop += reasonTextField.getMeasuredHeight() + padding;

            if (reasonDivider.getVisibility() != GONE) {
                reasonDivider.layout(padding, currentTop, padding + reasonDivider.getMeasuredWidth(), currentTop + reasonDivider.getMeasuredHeight());
                currentTop += reasonDivider.getMeasuredHeight() + padding;
            }
        }

        if (avatarImage.getVisibility() != GONE) {
            avatarImage.layout(padding, currentTop, currentRight, currentTop + avatarImage.getMeasuredWidth());
        }

        // check whether all action views are hidden
        boolean allActionsHidden = true;
        for (View actionView : actionViews) {
            if (actionView.getVisibility() != GONE) {
                allActionsHidden = false;
                break;
            }
        }
        // When the title is the only thing beside the avatar, it is centered on the avatar; an
        // avatar of 60 and a title of 20 move it down by 30 - 10 = 20.
        if (allActionsHidden && avatarImage.getVisibility() != GONE
                && subtitleTextField.getVisibility() == GONE
                && statusBodyTextField.getVisibility() == GONE
                && retweetIcon.getVisibility() == GONE) {
            currentTop += avatarImage.getMeasuredHeight() / 2 - titleTextField.getMeasuredHeight() / 2;
        }


        int nameLeft = padding;

        if (avatarImage.getVisibility() != GONE) {
            nameLeft = currentRight + padding;
        }

        int nameRight = nameLeft + titleTextField.getMeasuredWidth();
        int nameBottom = currentTop + titleTextField.getMeasuredHeight();

        titleTextField.layout(nameLeft, currentTop, nameRight, nameBottom);

        currentRight = nameRight;

        if (serviceIconImage.getVisibility() != GONE) {
            currentRight = nameRight + itemSpacing + serviceIconImage.getMeasuredWidth();
        }

        // Centers the service icon on the title line, half the height difference below the title's
        // top.
        int serviceIconImageTop = (titleTextField.getMeasuredHeight() - serviceIconImage.getMeasuredHeight()) / 2;
        int serviceIconImageBottom = serviceIconImageTop + currentTop + serviceIconImage.getMeasuredHeight();

        serviceIconImage.layout(nameRight + itemSpacing, serviceIconImageTop + currentTop, currentRight, serviceIconImageBottom);

        if (timespanTextField.getVisibility() != GONE) {

            int timestampRight = w - padding;
            // When the reason is shown without a divider there is no content below it, so the
            // timestamp lines up with the reason row at the top.
            int timestampTop = reasonTextField.getVisibility() != GONE && reasonDivider.getVisibility() == GONE ?
                    padding : currentTop;
            int timestampLeft = timestampRight - timespanTextField.getMeasuredWidth();
            int timestampBottom = timestampTop + timespanTextField.getMeasuredHeight();

            timespanTextField.layout(
                    timestampLeft,
                    timestampTop,
                    timestampRight,
                    timestampBottom
            );
        }

        if (subtitleTextField.getVisibility() != GONE) {
            // Subtitle and status body stack under the title at the same left edge, and nameBottom
            // follows the lowest of them.
            int subtitleBottom = nameBottom + subtitleTextField.getMeasuredHeight();
            subtitleTextField.layout(nameLeft, nameBottom, nameLeft + subtitleTextField.getMeasuredWidth(), subtitleBottom);
            nameBottom = subtitleBottom;
        }

        // status body
        if (statusBodyTextField.getVisibility() != GONE) {
            int statusBodyBottom = nameBottom + statusBodyTextField.getMeasuredHeight();
            statusBodyTextField.layout(nameLeft, nameBottom,
                    nameLeft + statusBodyTextField.getMeasuredWidth(), statusBodyBottom);
            nameBottom = statusBodyBottom;
        }

        if (reply.getVisibility() != GONE) {
            // The reply is right-aligned with its bottom on the last text row above it.
            int replyTop = nameBottom - reply.getMeasuredHeight();
            int replyRight = w - padding;
            reply.layout(replyRight - reply.getMeasuredWidth(), replyTop, replyRight, nameBottom);
        }

        int buttonTop = nameBottom;

        if (retweetIcon.getVisibility() != GONE && retweetAuthorTextField.getVisibility() != GONE) {
            // layoutRetweet returns the height it used, which pushes the buttons below the repost
            // row.
            buttonTop = buttonTop + layoutRetweet(nameLeft, nameBottom, retweetViews);
        }

        // The buttons start one item gap below the lowest row of text.
        layoutActions(nameLeft, buttonTop + itemSpacing, actionViews);
    }

    /**
     * Shows the inline action hints on the like and comment buttons of Flipboard items.
     */
    public final void logActionHints() {
        // likeButton and commentButton are set only when bindItem created them for this item.
        if (primaryItem.isFlipboardItem()) {
            HintManager.instance.showHint(likeButton, "likeButtonInlineActionHint", null);
            HintManager.instance.showHint(commentButton, "commentButtonInlineActionHint", null);
        }
    }

    public void setStatusMaxLines(int maxLines) {
        // Overrides the line limit bindItem may have set for social cards.
        statusBodyTextField.setMaxLines(maxLines);
    }
}
