package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PreheatInter extends BaseInter{
    /**
     * Unlike the other list callbacks here, the refresh flag comes after the list.
     */
    void onListSuccess(List<PreheatListBean> list,boolean isREFRESH);

    void onListFail(String message);

    void onCancelSuccess(String message);

    void onCancelFail(String message);

}
