/*
 * Feeds the tablet content drawer's left-hand category list and drives its right-hand pane from
 * the selected row. The constructor puts a listener on the activity and registers it with the
 * content drawer handler. Invalidation messages refill items on the main thread and reselect the
 * current row, while account updates only redraw. setSelectedPosition redraws the row styling,
 * hands the row's children to the sections adapter, and then shows either one of three fragments
 * or the sections list. It reads many activity fields (sectionsAdapter, fragmentContainer,
 * sectionsListView, rightListHeader, categoriesListView), so those must exist before any message
 * or click arrives.
 */
package flipboard.activities;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import flipboard.app.R;
import flipboard.gui.FLTextView;
import flipboard.gui.HeaderTextView;
import flipboard.model.ConfigFolder;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.ContentDrawerListItemHeader;
import flipboard.service.Account;
import flipboard.service.ContentDrawerHandler.ContentDrawerHandlerMessage;
import flipboard.service.FlipboardManager;
import flipboard.service.User;
import flipboard.toolbox.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
* Adapter for the category list of the tablet content drawer.
*/
final class ContentDrawerAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    int position;
    final ContentDrawerTabletActivity activity;
    /**
     * Index of the highlighted row, starting at 1, the first fragment row, and reapplied each time
     * the list is refilled. It is not clamped to the list size: an index past the end still drives
     * row styling and scrolling but leaves the right pane alone.
     */
    int selectedPosition = 1;
    /**
     * The listener clears and refills this list in place rather than assigning a new one.
     */
    List<ContentDrawerListItem> items = new ArrayList<>();
    /**
     * The fragment last put into fragmentContainer by showFragment; it is compared by identity to
     * skip a replace that would change nothing.
     */
    FlipboardFragment shownFragment;

    public ContentDrawerAdapter(final ContentDrawerTabletActivity activity) {
        this.activity = activity;
        // Each branch hands its work to runOnMainThread rather than touching the list or views
        // directly; messages other than the three checked here are ignored.
        activity.handlerListener = new MessageListener() {
            @SuppressWarnings("unchecked")
            @Override
            public final void onMessage(Object sender, Object msg, final Object arg) {
                // The cast throws ClassCastException if a message of any other type is delivered.
                ContentDrawerHandlerMessage message = (ContentDrawerHandlerMessage) msg;
                if (message == ContentDrawerHandlerMessage.TOPLEVEL_INVALIDATED || message == ContentDrawerHandlerMessage.SECTIONS_INVALIDATED) {
                    // items is replaced, notified and reselected on the main thread, so the list
                    // never changes under the list view. Reapplying selectedPosition rebuilds the
                    // right pane for the new list.
                    activity.flipboardManager.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            // A null argument leaves the list empty, so the view shows no rows and
                            // the reselect below is skipped.
                            if (arg != null) {
                                // The unchecked cast is not verified per element, so a list
                                // holding other types would fail later, when an item is read as a
                                // ContentDrawerListItem.
                                items.addAll((List<ContentDrawerListItem>) arg);
                            }
                            notifyDataSetChanged();
                            if (items.size() > 0) {
                                setSelectedPosition(selectedPosition, 0);
                            }
                        }
                    });
                } else if (message == ContentDrawerHandlerMessage.FLIPBOARD_ACCOUNT_UPDATED) {
                    activity.flipboardManager.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // A redraw is enough because the header branch of getView reads the
                            // Flipboard account's name each time it binds a row.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        // Registered only after handlerListener has been assigned above, so the handler receives
        // the listener built here.
        activity.flipboardManager.getContentDrawerHandler().addObserver(activity.handlerListener);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private ContentDrawerListItem getListItem(int position) {
        return items.get(position);
    }

    private String getTitleAt(int position) {
        return getListItem(position).getTitle();
    }

    @Override
    public final Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover both values getItemViewType returns (0 and 1); otherwise ListView could
        // recycle a header view into a plain row or the reverse.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = 0;
        // A position outside the list falls back to type 0 instead of throwing.
        if (position < items.size() && !items.isEmpty()) {
            ContentDrawerListItem item = items.get(position);
            int itemType = item.getItemType();
            // item type 1 (header) gets its own row layout, all others share the plain row
            if (itemType == 3) {
                type = 0;
            } else if (itemType == 6) {
                type = 0;
            } else if (itemType == 1) {
                type = 1;
            }
        }
        return type;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContentDrawerListItem item = items.get(position);
        // getItemViewType gives headers their own recycle pool, so the convertView reaching each
        // branch carries the matching holder and the getTag casts hold.
        if (item.getItemType() == 1) {
            ContentDrawerHeaderHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.content_drawer_cat_row_header, null);
                holder = new ContentDrawerHeaderHolder();
                holder.titleView = (HeaderTextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ContentDrawerHeaderHolder) convertView.getTag();
            }

            // Items of type 1 are cast to ContentDrawerListItemHeader; any other class reporting
            // type 1 would throw here.
            ContentDrawerListItemHeader header = (ContentDrawerListItemHeader) item;
            User user = FlipboardManager.instance.user;
            String title;

            // the add-more-favorites header shows the Flipboard account's name instead
            if (!user.isAnonymous() && header.category != null && header.category.equalsIgnoreCase(activity.getResources().getString(R.string.add_more_favorites_title))) {
                // A null or empty account display name falls back to the account's screen name.
                Account flipboard = user.getAccount("flipboard");
                title = flipboard.getName();
                if (TextUtils.isEmpty(title)) {
                    title = flipboard.userInfo.screenname;
                }
            } else {
                title = item.getTitle();
            }
            // Header text is shown upper-cased, and a null title is shown as an empty string.
            holder.titleView.setText(title != null ? title.toUpperCase() : "");
        } else {
            ContentDrawerRowHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.content_drawer_cat_row, null);
                holder = new ContentDrawerRowHolder();
                holder.textView = (FLTextView) convertView.findViewById(R.id.content_drawer_cat_row_text);
                holder.dividerRight = convertView.findViewById(R.id.content_drawer_cat_row_divider_right);
                holder.dividerBottom1 = convertView.findViewById(R.id.content_drawer_cat_row_divider_bottom1);
                holder.dividerBottom2 = convertView.findViewById(R.id.content_drawer_cat_row_divider_bottom2);
                convertView.setTag(holder);
            } else {
                holder = (ContentDrawerRowHolder) convertView.getTag();
            }

            holder.textView.setText(getTitleAt(position));

            // Rows are recycled, so every bind sets all three dividers, the background, the text
            // colour and the shadow. With selectedPosition 5, row 5 gets the selected background,
            // white text with a dark shadow above and no dividers. Row 4 hides only its bottom
            // dividers so no line sits against the highlight. Every other row shows all dividers,
            // with dark text and a light shadow below.
            if (position != selectedPosition) {
                holder.dividerRight.setVisibility(View.VISIBLE);
                if (position == selectedPosition - 1) {
                    holder.dividerBottom1.setVisibility(View.INVISIBLE);
                    holder.dividerBottom2.setVisibility(View.INVISIBLE);
                } else {
                    holder.dividerBottom1.setVisibility(View.VISIBLE);
                    holder.dividerBottom2.setVisibility(View.VISIBLE);
                }
                convertView.setBackgroundDrawable(null);
                holder.textView.setTextColor(activity.getResources().getColor(R.color.true_black));
                holder.textView.setShadowLayer(0.01f, 0, 2, Color.argb(0x66, 0xff, 0xff, 0xff));
            } else {
                holder.dividerRight.setVisibility(View.GONE);
                holder.dividerBottom1.setVisibility(View.INVISIBLE);
                holder.dividerBottom2.setVisibility(View.INVISIBLE);
                convertView.setBackgroundResource(R.drawable.content_drawer_cat_selected);
                holder.textView.setTextColor(Color.WHITE);
                holder.textView.setShadowLayer(0.01f, 0, -2, Color.argb(0x66, 0, 0, 0));
            }
        }

        return convertView;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Header rows are disabled, so ListView ignores taps on them and onItemClick never
        // receives a header position.
        return getListItem(position).getItemType() != 1;
    }

    public final void setSelectedPosition(int position, final int sectionOffset) {
        // Runs a thread check labelled with this caller before any view or adapter state is
        // touched.
        FlipboardManager.instance.checkThread("ContentDrawerTabletActivity:setSelectedPosition");

        selectedPosition = position;
        // Notified before the pane changes so every visible row restyles for the new
        // selectedPosition.
        notifyDataSetChanged();

        // A position past the end still updates selectedPosition and scrolling but leaves the
        // sections adapter and the right pane untouched.
        if (items.size() > position) {
            ContentDrawerListItem item = items.get(position);

            // The sections adapter gets the row's children whichever branch follows, including for
            // the three fragment rows.
            activity.sectionsAdapter.setItems(item.getChildren());
            final boolean isHeader = item.getItemType() == 1;
            // Only rows after the third count as groups; positions 0 to 3 never do.
            final boolean isGroup = position > 3;
            final boolean isDiscoverMoreMaster = activity.getString(R.string.content_guide_discover_more_master_section_title).equals(item.getTitle());

            // fragment-content
            if (position == 1) {
                activity.rightListHeader.setText(getTitleAt(position));
                showFragment(activity.profileFragment);
            } else if (position == 2) {
                activity.rightListHeader.setText(getTitleAt(position));
                showFragment(activity.tocSubTabsFragment);
            } else if (position == 3) {
                activity.rightListHeader.setText(getTitleAt(position));
                showFragment(activity.notificationsFragment);
            }
            // fixed-content
            else if (isGroup && !isHeader && !isDiscoverMoreMaster) {
                activity.fragmentContainer.setVisibility(View.GONE);
                String category = null;
                // A type 3 item is a ConfigFolder whose categoryTitle is preferred. When that is
                // null, or for other types, the title comes from the categories adapter at this
                // position.
                if (item.getItemType() == 3) {
                    category = ((ConfigFolder) item).categoryTitle;
                }

                if (category == null) {
                    category = activity.categoriesAdapter.getTitleAt(position);
                }
                activity.rightListHeader.setText(category);
                activity.rightListSettings.setVisibility(View.GONE);
                activity.sectionsListView.setVisibility(View.VISIBLE);
                activity.sectionsListView.setClickable(true);
            }
        }

        // Queued with postOnMainThread rather than run now, so the scrolling happens only after
        // this call has returned.
        activity.flipboardManager.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                int firstVisiblePos = activity.categoriesListView.getFirstVisiblePosition();
                int lastVisiblePos = activity.categoriesListView.getLastVisiblePosition();
                // The category list scrolls only when the selected row is off screen, so a visible
                // selection does not jump.
                if (activity.categoriesAdapter.selectedPosition < firstVisiblePos || activity.categoriesAdapter.selectedPosition > lastVisiblePos) {
                    activity.categoriesListView.setSelection(activity.categoriesAdapter.selectedPosition);
                }
                if (sectionOffset > 0) {
                    // sectionOffset counts back from the end of the sections list: with 20
                    // sections and an offset of 3 the list scrolls to row 17. An offset of zero or
                    // less skips this scroll.
                    activity.sectionsListView.setSelection(activity.sectionsListView.getCount() - sectionOffset);
                }
            }
        });
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Tapping the row that is already selected does nothing.
        if (position != selectedPosition) {
            // Posted, so the reset to the top runs after setSelectedPosition below has already
            // given the sections adapter its new children.
            activity.sectionsListView.post(new Runnable() {
                @Override
                public void run() {
                    activity.sectionsListView.setSelection(0);
                }
            });
            setSelectedPosition(position, 0);
        }
    }

    /**
     * Hides the sections list, puts the fragment into fragmentContainer, then shows the container.
     * A fragment already put there stays: replacing it with itself would take its view away.
     */
    private void showFragment(FlipboardFragment fragment) {
        activity.sectionsListView.setVisibility(View.GONE);
        if (fragment != shownFragment) {
            shownFragment = fragment;
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost that the change can be lost if that state is later
            // restored.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(activity.fragmentContainer.getId(), fragment)
                    .commitAllowingStateLoss();
        }
        activity.fragmentContainer.setVisibility(View.VISIBLE);
    }
}
