/*
 * Lays out a section's cover: a full-bleed background image with a bottom gradient, a title shrunk
 * to fit the screen width, subtitle and article count stacked from the top, and attribution,
 * metrics and contributor names and avatars stacked from the bottom. onFinishInflate must run
 * before bind or setItem, which fill the text, start the background image and bind the metric bar.
 * Once attached, the view listens to its section's events and asks it to load contributors; each
 * CONTRIBUTORS_UPDATED event runs updateContributors, which fits the names and hands the avatar
 * build to CoverContributors. The background comes from the item's cover image or from a
 * MagazineImageFetcher lookup, falling back to a configured default, and a successful load
 * notifies the OnSectionCoverReadyListener.
 */
package flipboard.gui.section.cover;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import flipboard.activities.FlipboardActivity;
import flipboard.app.FlipboardApplication;
import flipboard.app.R;
import flipboard.gui.FLImageView;
import flipboard.gui.FLTextView;
import flipboard.gui.FLViewGroup;
import flipboard.gui.ImageLoadListener;
import flipboard.gui.MetricBar;
import flipboard.gui.item.FeedItemView;
import flipboard.gui.section.ItemDisplayUtil;
import flipboard.gui.section.component.MetricBarController;
import flipboard.gui.section.component.MetricUpdateListener;
import flipboard.io.Download;
import flipboard.io.DownloadResult;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.Image;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.MagazineImageFetcher;
import flipboard.service.Section;
import flipboard.service.SectionEvent;
import flipboard.service.ServiceCallback;
import flipboard.service.User;
import flipboard.toolbox.DisplayUtil;
import flipboard.toolbox.Format;
import flipboard.toolbox.TextUtil;
import flipboard.toolbox.lifecycle.ViewLifecycle;
import flipboard.util.ColorFilterUtil;
import flipboard.util.FlipboardNavigator;
import flipboard.util.SimpleObserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class SectionCover extends FLViewGroup implements FeedItemView {
    /**
     * Set by setItem; the click listeners, contributor updates and event subscription all read it.
     */
    Section section;
    /**
     * The item shown; bind sets it, otherwise setItem falls back to the section's cover item.
     * onAttachedToWindow does nothing while it is null.
     */
    FeedItem item;
    /**
     * Contributor count from the last updateContributors; ContributorInfoClickListener uses it to
     * choose between the contributor list and the profile.
     */
    int contributorCount = 0;
    /**
     * Called when the background image loads; may be null.
     */
    OnSectionCoverReadyListener coverReadyListener;
    private MetricBarController metricBarController;
    @Bind({R.id.section_cover_article_count})
    protected FLTextView articleCountTextView;
    @Bind({R.id.section_cover_author})
    protected FLTextView authorTextView;
    @Bind({R.id.section_cover_background_image})
    protected FLImageView backgroundImageView;
    @Bind({R.id.section_cover_bottom_gradient})
    protected View bottomGradient;
    @Bind({R.id.section_cover_contributor_avatars})
    protected CoverContributors contributorAvatars;
    @Bind({R.id.section_cover_contributors_info})
    protected LinearLayout contributorInfo;
    @Bind({R.id.section_cover_info})
    protected FLTextView infoTextView;
    @Bind({R.id.section_cover_metric_bar})
    protected MetricBar metricBar;
    @Bind({R.id.section_cover_subtitle})
    protected FLTextView subtitleTextView;
    @Bind({R.id.section_cover_title})
    protected FLTextView titleTextView;

    static void updateContributors(SectionCover cover, Section section, FeedItem feedItem) {
        List<ContributorEntry> contributors = ItemDisplayUtil.getContributors(section, feedItem);
        if (contributors.size() > 1) {
            // Twice the container margin, one per side, is kept free when testing whether the
            // names fit.
            int padding = cover.getResources().getDimensionPixelSize(R.dimen.container_margin) * 2;
            // Kept invisible while text is swapped and measured, so the trial strings never show.
            cover.authorTextView.setVisibility(View.INVISIBLE);
            // Show as many contributor names as fit on one line, at most three.
            for (int i = 3; i > 0; i--) {
                cover.authorTextView.setText(ItemDisplayUtil.formatContributorNames(contributors, i));
                // UNSPECIFIED specs give the text's natural width. Example: on a 1080 px screen
                // with 64 px padding, three names at 1100 px fail and two names at 900 px pass at
                // 964 px; if none pass, the one-name text is left in place.
                cover.authorTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (cover.authorTextView.getMeasuredWidth() + padding < DisplayUtil.getScreenWidth()) {
                    break;
                }
            }
            cover.authorTextView.setVisibility(View.VISIBLE);
        } else {
            // With zero or one contributor, setTextOrHide gets the one-name form.
            DisplayUtil.setTextOrHide(cover.authorTextView, ItemDisplayUtil.formatContributorNames(contributors, 1));
        }
        boolean showAllContributors;
        // Rule: all contributors and the invite button show only for magazines, either to the
        // owner or to a user holding a magazine with the same magazineTarget when the feed meta
        // lets contributors invite others.
        if (section.isMagazine()) {
            if (section.isOwner(FlipboardManager.instance.user)) {
                showAllContributors = true;
            } else if (section.meta != null && section.meta.magazineTarget != null) {
                User user = FlipboardManager.instance.user;
                String magazineTarget = section.meta.magazineTarget;
                boolean isContributor = false;
                if (user.magazines != null) {
                    for (Magazine magazine : user.magazines) {
                        if (magazine.magazineTarget != null && magazine.magazineTarget.equals(magazineTarget)) {
                            isContributor = true;
                            break;
                        }
                    }
                }
                showAllContributors = isContributor && section.getFeedMeta().magazineContributorsCanInviteOthers;
            } else {
                showAllContributors = false;
            }
        } else {
            showAllContributors = false;
        }
        // Stored before the avatar build so a tap on contributorInfo already sees the new count.
        cover.contributorCount = contributors.size();
        cover.contributorAvatars.setVisibility(View.VISIBLE);
        CoverContributors coverContributors = cover.contributorAvatars;
        // The section must be set before the build runs, since the invite flow reads it.
        coverContributors.section = section;
        // post queues the build on the view's UI thread instead of running it inside this call.
        coverContributors.post(new CoverContributors.BuildAvatarsRunnable(coverContributors, showAllContributors, contributors));
    }

    public SectionCover(Context context) {
        super(context);
    }

    public SectionCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @Bind fields; everything below and setItem rely on them.
        ButterKnife.bind(this);
        this.backgroundImageView.setListener(new BackgroundLoadListener(this));
        this.backgroundImageView.setDisableLoadingView(true);
        // Tablets show up to three metrics, other devices four.
        int maxMetricCount = FlipboardApplication.instance.isTablet ? 3 : 4;
        this.metricBarController = new MetricBarController(this.metricBar, maxMetricCount);
        this.bottomGradient.setBackgroundDrawable(ItemDisplayUtil.createGradient(getResources().getColor(R.color.gradient_base), 80));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured against the full parent spec with no used space, so children are
        // sized independently and may overlap.
        measureChildWithMargins(this.backgroundImageView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.bottomGradient, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.titleTextView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.contributorInfo, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.subtitleTextView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.infoTextView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.metricBar, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(this.articleCountTextView, widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The background fills the whole view; the gradient keeps its measured height and is
        // pinned to the bottom edge.
        this.backgroundImageView.layout(0, 0, right - left, bottom - top);
        this.bottomGradient.layout(0, bottom - top - this.bottomGradient.getMeasuredHeight(), right - left, bottom - top);

        int contentLeft = getPaddingLeft();
        int contentRight = right - left - getPaddingRight();
        // The top stack starts at 0, not at the top padding. Each layoutFromTop result is added to
        // the running top so the next child sits below; the article count comes last and its
        // result is unused.
        int contentTop = layoutFromTop(this.titleTextView, 0, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
        contentTop = contentTop + layoutFromTop(this.subtitleTextView, contentTop, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
        layoutFromTop(this.articleCountTextView, contentTop, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
        // The bottom stack works upward from the bottom padding: info text lowest, then the metric
        // bar, then contributorInfo above it.
        int contentBottom = bottom - top - getPaddingBottom();
        contentBottom -= layoutBottom(this.infoTextView, contentBottom, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
        contentBottom -= layoutBottom(this.metricBar, contentBottom, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
        layoutBottom(this.contributorInfo, contentBottom, contentLeft, contentRight, Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public final void bind(Section section, FeedItem feedItem) {
        // Setting item first keeps setItem from replacing it with the section's coverItem.
        this.item = feedItem;
        setItem(section);
    }

    @Override
    public FeedItem getItem() {
        return this.item;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a bound item makes the view listen. Events arrive on the main thread until the
        // view's lifecycle ends, and loadContributors is called after subscribing so its update
        // event can reach the observer.
        if (this.item != null) {
            this.section.events.asObservable().compose(ViewLifecycle.bindTo(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContributorsUpdatedObserver(this));
            this.section.loadContributors();
        }
    }

    public void setItem(Section section) {
        this.section = section;
        if (this.item == null) {
            this.item = section.coverItem;
        }
        // Non-public sections get a lock icon before the article count; public ones have any icon
        // cleared.
        if (section.isPublic()) {
            this.articleCountTextView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable lockIcon = getResources().getDrawable(R.drawable.lock, null);
            // mutate gives this drawable its own state, so the tint matching the text colour does
            // not spread to other uses of the lock resource.
            lockIcon.mutate().setColorFilter(ColorFilterUtil.createTintFilter(this.articleCountTextView.getCurrentTextColor()));
            this.articleCountTextView.setCompoundDrawablesWithIntrinsicBounds(lockIcon, null, null, null);
        }
        if (this.item != null) {
            setBackgroundImageView(this.item);
            // Phones hide the article count and bind the metric bar with no listener; on tablets
            // ArticleCountListener writes the count into articleCountTextView.
            if (!FlipboardApplication.instance.isTablet) {
                this.articleCountTextView.setVisibility(View.GONE);
                this.metricBarController.bind(this.item, null);
            } else {
                this.metricBarController.bind(this.item, new ArticleCountListener(this));
            }
            DisplayUtil.setTextOrHide(this.infoTextView, ItemDisplayUtil.getAttributionText(this.item));
            String title = this.item.title;
            if (!TextUtil.isEmpty(title)) {
                // Keeps 64 dp free beside the title when testing fit.
                int dividerPx = DisplayUtil.dpToPx(32.0f, getContext()) * 2;
                int textSize = DisplayUtil.pxToDp(getResources().getDimensionPixelSize(R.dimen.section_item_cover_title), getContext());
                // Example: a 40 dp title may shrink to 34 dp; sizes 40, 39 and down to 34 are
                // tried and the first that fits stays. Each failed size is reset to full before
                // the next try, so if none fit the title ends at 40 dp.
                int minTextSize = (int) (((float) textSize) * 0.85f);
                // Hidden while trial sizes are measured.
                this.titleTextView.setVisibility(View.INVISIBLE);
                this.titleTextView.setText(title);
                // Shrink the title down to 85% of its size until it fits on one line.
                int i = textSize;
                while (true) {
                    if (i < minTextSize) {
                        break;
                    }
                    this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i);
                    this.titleTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    if (this.titleTextView.getMeasuredWidth() + dividerPx < DisplayUtil.getScreenWidth()) {
                        break;
                    }
                    this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    i--;
                }
                this.titleTextView.setVisibility(View.VISIBLE);
            } else {
                this.titleTextView.setVisibility(View.GONE);
            }
            DisplayUtil.setTextOrHide(this.subtitleTextView, this.item.getDescription());
        }
        // Set whether or not an item is present.
        this.contributorInfo.setOnClickListener(new ContributorInfoClickListener(this, section));
    }

    final void setInfoTextClickUrl(String url) {
        // Replaces any earlier listener, so the latest known image URL is what a tap opens.
        this.infoTextView.setOnClickListener(new InfoTextClickListener(this, url));
    }

    private void setBackgroundImageView(final FeedItem item) {
        Image coverImage = item.getCoverImage();
        if (coverImage != null) {
            this.backgroundImageView.setImage(coverImage);
            // The info text opens the largest URL the cover image offers.
            setInfoTextClickUrl(coverImage.getLargestAvailableUrl());
            return;
        }
        // With no cover image, the section's image is fetched by remoteid. CoverImageCallback handles
        // the result.
        new MagazineImageFetcher(FlipboardManager.instance, FlipboardManager.instance.user).fetch(Collections.singletonList(item.section.remoteid), new CoverImageCallback(this, item));
    }

    public void setOnSectionCoverReadyListener(OnSectionCoverReadyListener sectionCoverListener) {
        this.coverReadyListener = sectionCoverListener;
    }

    /**
     * Tells the ready listener only on a successful load; a failure or status change calls
     * nothing.
     */
    static final class BackgroundLoadListener implements ImageLoadListener {
        final SectionCover cover;

        BackgroundLoadListener(SectionCover sectionCover) {
            this.cover = sectionCover;
        }

        @Override
        public final void onImageLoaded(DownloadResult downloadJob) {
            if (this.cover.coverReadyListener != null) {
                this.cover.coverReadyListener.onSectionCoverReady();
            }
        }

        @Override
        public final void onLoadFailed() {
        }

        @Override
        public final void onStatusChanged(Download.Status status) {
        }
    }

    /**
     * Reacts only to CONTRIBUTORS_UPDATED, rebuilding names and avatars from the current section
     * and item; other messages are ignored.
     */
    static final class ContributorsUpdatedObserver extends SimpleObserver<SectionEvent> {
        final SectionCover cover;

        ContributorsUpdatedObserver(SectionCover sectionCover) {
            this.cover = sectionCover;
        }

        @Override
        public final void onNext(SectionEvent event) {
            if (event.message == Section.SectionMessage.CONTRIBUTORS_UPDATED) {
                SectionCover.updateContributors(this.cover, this.cover.section, this.cover.item);
            }
        }
    }

    static final class ArticleCountListener implements MetricUpdateListener {
        final SectionCover cover;

        ArticleCountListener(SectionCover sectionCover) {
            this.cover = sectionCover;
        }

        @Override
        public final void onMetricUpdated(String entity, String metricValue) {
            // Example: metric value 12 and entity Articles become "12 articles".
            DisplayUtil.setTextOrHide(this.cover.articleCountTextView, Format.format("%s %s", metricValue, entity.toLowerCase()));
        }
    }

    static final class ContributorInfoClickListener implements View.OnClickListener {
        final SectionCover cover;
        final Section section;

        ContributorInfoClickListener(SectionCover sectionCover, Section section) {
            this.cover = sectionCover;
            this.section = section;
        }

        @Override
        public final void onClick(View view) {
            // Several contributors open the contributor list, but only once the section holds a
            // non-empty list; otherwise the tap does nothing.
            if (this.cover.contributorCount > 1) {
                if (this.section.contributors != null && !this.section.contributors.isEmpty()) {
                    FlipboardNavigator.showContributors(this.cover.getContext(), this.section.meta.remoteid);
                    return;
                }
                return;
            }
            // With one or no contributor the tap opens the profile section link, if the feed meta
            // has one, tagged as coming from mag_cover. The context must be a FlipboardActivity.
            FeedSectionLink link = this.section.getFeedMeta().profileSectionLink;
            if (link != null) {
                FlipboardNavigator.openSection((FlipboardActivity) this.cover.getContext(), new Section(link), "mag_cover");
            }
        }
    }

    static final class InfoTextClickListener implements View.OnClickListener {
        final SectionCover cover;
        final String url;

        InfoTextClickListener(SectionCover sectionCover, String url) {
            this.cover = sectionCover;
            this.url = url;
        }

        @Override
        public final void onClick(View view) {
            // Opens the URL with whatever app handles ACTION_VIEW for it.
            this.cover.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        }
    }

    static final class CoverImageCallback implements ServiceCallback {
        final SectionCover cover;
        final FeedItem item;

        CoverImageCallback(SectionCover sectionCover, FeedItem feedItem) {
            this.cover = sectionCover;
            this.item = feedItem;
        }

        @Override
        public final void notifyFailure(String failureMessage) {
            // On failure the configured default magazine image is shown and, if the main item has
            // a source URL, the info text opens that instead.
            this.cover.backgroundImageView.setImage(FlipboardManager.instance.getConfigSetting().DefaultMagazineImageURLString);
            if (this.item.mainItem != null && this.item.mainItem.sourceURL != null) {
                this.cover.setInfoTextClickUrl(this.item.mainItem.sourceURL);
            }
        }

        @Override
        public final void notifySuccess(Object result) {
            // The result is read as a map from remote id to Image; a missing key gives null, which
            // ShowCoverImage handles.
            Image image = (Image) ((Map) result).get(this.item.section.remoteid);
            // View changes are moved to the main thread.
            FlipboardManager.instance.runOnMainThread(new ShowCoverImage(this, image));
        }
    }

    static final class ShowCoverImage implements Runnable {
        final CoverImageCallback owner;
        final Image image;

        ShowCoverImage(CoverImageCallback owner, Image image) {
            this.owner = owner;
            this.image = image;
        }

        @Override
        public final void run() {
            // A found image sets both the background and the click URL; a null image shows the
            // default and leaves the click listener as it was.
            if (this.image != null) {
                this.owner.cover.backgroundImageView.setImage(this.image);
                this.owner.cover.setInfoTextClickUrl(this.image.getLargestAvailableUrl());
                return;
            }
            this.owner.cover.backgroundImageView.setImage(FlipboardManager.instance.getConfigSetting().DefaultMagazineImageURLString);
        }
    }
}
