/*
 * Reports a page of PromotionEntity items with a more-pages flag, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.PromotionEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface PromotionInter extends BaseInter {

    /**
     * hasMore: another page follows.
     */
    void onPromotionListSuccess(boolean hasMore, List<PromotionEntity> data);

    void onPromotionListFailure(String message);

}
