package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PointsEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PointsDetailInter extends BaseInter{

    /**
     * hasMore is has_more == 1; nextMax is the cursor for the next page.
     */
    void onPointDetailListSuccess(boolean hasMore, String nextMax,List<PointsEntity> data);
    void onPointDetailListFailure(String message);

}
