/*
 * Reports submitting feedback; both methods take a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface FeedBackInter extends BaseInter{
    void onFeedBackSuccess(String message);
    void onFeedBackFail(String message);

}
