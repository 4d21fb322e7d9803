/*
 * Delivers a list of UseFulBean items to the view, or a failure message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface UsefulExpressionsInter extends BaseInter {
    void onSuccess(List<UseFulBean> result);
    void onFail(String msg);
}
