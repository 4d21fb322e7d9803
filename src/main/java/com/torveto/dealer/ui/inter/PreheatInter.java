package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PreheatInter extends BaseInter{
    /**
     * Unlike the other list callbacks here, hasMore comes after the list.
     */
    void onListSuccess(List<PreheatListBean> list,boolean hasMore);

    void onListFail(String message);

    void onCancelSuccess(String message);

    void onCancelFail(String message);

}
