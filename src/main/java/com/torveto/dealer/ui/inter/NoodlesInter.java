package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.NoodlesOutterBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface NoodlesInter extends BaseInter{

    /**
     * total_price is a float, so amounts carry binary rounding error.
     */
    void onListSuccess(float total_price, List<NoodlesOutterBean> list);

    void onListFail(String message);

}
