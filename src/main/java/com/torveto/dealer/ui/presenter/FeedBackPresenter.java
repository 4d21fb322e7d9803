/*
 * Sends the user's feedback text through m and relays the outcome to the FeedBackInter view.
 * Success and failure each reach v inside a Runnable passed to handler.post, so the view methods
 * run when handler runs that Runnable rather than inside the HTTP callback.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.ui.inter.FeedBackInter;
import com.youth.xframe.utils.http.HttpCallBack;

public class FeedBackPresenter extends BasePresenter<FeedBackInter> {

    public FeedBackPresenter(FeedBackInter feedBackInter) {
        super(feedBackInter);
    }

    /**
     * Posts the feedback text; success passes the reply text on, failure the error.
     */
    public void doFeedBack(String content) {
        m.doFeedBack(content, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // s is final so that the anonymous Runnable can capture it.
                        v.onFeedBackSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onFeedBackFail(error);
                    }
                });
            }
        });
    }
}
