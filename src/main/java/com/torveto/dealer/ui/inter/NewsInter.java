/*
 * Reports a page of NewsEntity items and a delete outcome; the delete success takes no arguments,
 * and each failure takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.NewsEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface NewsInter extends BaseInter{

    /**
     * nextMax is the next-page cursor; hasMore is has_more == 1.
     */
    void onNewsListSuccess(boolean hasMore, String nextMax, List<NewsEntity> list);

    void onNewsListFail(String message);

    void onNewsDelSuccess();

    void onNewsDelFailure(String message);
}
