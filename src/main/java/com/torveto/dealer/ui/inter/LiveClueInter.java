/*
 * Reports a live clue list: LiveClueBean items on success, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.LiveClueBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface LiveClueInter extends BaseInter{

    void onListSuccess(List<LiveClueBean> list);

    void onListFail(String message);

}
