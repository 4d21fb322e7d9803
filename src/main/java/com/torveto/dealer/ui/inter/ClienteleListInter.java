package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface ClienteleListInter extends BaseInter {

    /**
     * total arrives as a String; isRefresh comes with every page so the implementer can choose how
     * to merge it.
     */
    void onClienteleListSuccess(boolean isRefresh, String total, List<ClienteleBean> list);

    void onClienteleListFail(String message);

    void onBuildSuccess(int buildState);

    void onBuildFail(String message);

}
