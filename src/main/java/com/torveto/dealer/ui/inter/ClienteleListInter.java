package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface ClienteleListInter extends BaseInter {

    /**
     * nextMax is the next-page cursor and hasMore is has_more == 1; both come with every page so the
     * implementer can choose how to merge it.
     */
    void onClienteleListSuccess(boolean hasMore, String nextMax, List<ClienteleBean> list);

    void onClienteleListFail(String message);

    void onBuildSuccess(int buildState);

    void onBuildFail(String message);

}
