package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.MyFansBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface MyFansInter extends BaseInter{

    /**
     * isRefresh arrives with every page; the implementer decides from it how to merge.
     */
    void onListSuccess(boolean isRefresh, List<MyFansBean> list);

    void onListFail(String message);

}
