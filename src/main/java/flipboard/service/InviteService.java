/*
 * Wraps the server's invite request in an Observable that emits one pair of link and text. Nothing
 * is sent until someone subscribes, and each subscription sends its own request.
 */
package flipboard.service;

import android.util.Pair;

import flipboard.activities.FlipboardActivity;
import flipboard.model.Image;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/** Makes invite links to a magazine on the server. */
public final class InviteService {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private InviteService() {
    }

    /**
     * Emits the invite link and its text, then completes; a server failure is an error. The
     * activity's loading dialog shows while the link is being made.
     */
    public static Observable<Pair<String, String>> createInviteLink(FlipboardActivity activity, final String remoteid, String title, Image image, boolean contributor) {
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            @Override
            public void call(final Subscriber<? super Pair<String, String>> subscriber) {
                // Sends the section's remoteid and the user's uid. The callbacks run on the main
                // thread, so the subscriber hears there.
                FlipboardManager.instance.getApiClient().request("POST", "/v1/invite", Map.class, new ServiceCallback() {
                    @Override
                    public void notifySuccess(Object message) {
                        Map<?, ?> answer = (Map<?, ?>) message;
                        // The answer's link and text keys become the pair's first and second
                        // values; a missing key gives null.
                        subscriber.onNext(new Pair<>((String) answer.get("link"), (String) answer.get("text")));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void notifyFailure(String message) {
                        subscriber.onError(new Exception(message));
                    }
                }, "section", remoteid, "userid", FlipboardManager.instance.user.uid);
            }
        }).compose(activity.createLoadingDialog().<Pair<String, String>>toTransformer());
    }
}
