/*
 * Reports a NoodlesOutterBean list together with a float rate, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.NoodlesOutterBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface NoodlesInter extends BaseInter{

    /**
     * rate is the completion rate (0.5 = 50%).
     */
    void onListSuccess(float rate, List<NoodlesOutterBean> list);

    void onListFail(String message);

}
