/*
 * Reports a quotation list, delivered as LiveCarEntity items, or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface QuotationListInter extends BaseInter{

    void onQuotationListSuccess(List<LiveCarEntity> list);

    void onQuotationListFailure(String message);

}
