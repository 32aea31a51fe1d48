package flipboard.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import flipboard.app.R;
import flipboard.gui.ToastHelper;
import flipboard.gui.section.AttributionServiceInfo;
import flipboard.model.CommentaryResult;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.ServiceCallback;
import flipboard.toolbox.Format;

/** An item as a social card: its attribution header, its comments and a field to comment. */
public class SocialCardFragment extends FlipboardFragment {
    public Section section;
    public boolean openedFromNotification;
    private FeedItem item;
    private LinearLayout commentsView;
    private EditText commentField;

    public void setItem(FeedItem item) {
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.social_card, container, false);
        AttributionServiceInfo attribution = (AttributionServiceInfo) root.findViewById(R.id.social_card_attribution);
        attribution.isSocialCard = true;
        attribution.bindItem(section, item);
        commentsView = (LinearLayout) root.findViewById(R.id.social_card_comments);
        commentField = (EditText) root.findViewById(R.id.social_card_comment_field);
        showComments();
        return root;
    }

    private void showComments() {
        commentsView.removeAllViews();
        CommentaryResult.Item commentary = item.getPrimaryItem().commentary;
        if (commentary != null && commentary.comments != null) {
            for (FeedItem comment : commentary.comments) {
                TextView view = new TextView(getActivity());
                view.setText(Format.format("%s: %s", comment.authorDisplayName, comment.text));
                commentsView.addView(view);
            }
        }
    }

    /** Posts the comment field's text as a comment on the item. */
    public void send(View v) {
        final String text = commentField.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final FeedItem primary = item.getPrimaryItem();
        FlipboardManager.instance.getApiClient().request("POST", "/v1/comment", CommentaryResult.Item.class, new ServiceCallback() {
            @Override
            public void notifySuccess(Object message) {
                primary.setCommentary((CommentaryResult.Item) message);
                commentField.setText("");
                showComments();
            }

            @Override
            public void notifyFailure(String message) {
                ToastHelper.showError(getActivity(), Format.format(getString(R.string.social_error_short_title_format), message));
            }
        }, "item", primary.id, "userid", FlipboardManager.instance.user.uid, "text", text);
    }
}
