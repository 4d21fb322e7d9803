/*
 * Reports a page of PublicClueBean items with a hasMore flag, and a separate get action; both
 * failures and the get success pass a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PublicClueBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PublicClueInter extends BaseInter{

    void onClueSuccess(boolean hasMore, List<PublicClueBean> data);

    void onClueFail(String message);

    void onGetSuccess(String message);

    void onGetFail(String message);

}
