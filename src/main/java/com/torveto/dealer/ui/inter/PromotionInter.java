package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PromotionEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PromotionInter extends BaseInter {

    /**
     * is_refresh is delivered with each page of promotions.
     */
    void onPromotionListSuccess(boolean is_refresh, List<PromotionEntity> data);

    void onPromotionListFailure(String message);

}
