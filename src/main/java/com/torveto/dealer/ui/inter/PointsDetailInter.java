package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PointsEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PointsDetailInter extends BaseInter{

    /**
     * points arrives as a String beside the page and the pull-down flag.
     */
    void onPointDetailListSuccess(boolean isPullDown, String points,List<PointsEntity> data);
    void onPointDetailListFailure(String message);

}
