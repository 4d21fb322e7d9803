/*
 * Delivers a LiveQuotation on success or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.LiveQuotation;
import com.torveto.dealer.ui.base.BaseInter;

public interface QuotationSeeInter extends BaseInter{

    void onInfoSuccess(LiveQuotation data);

    void onInfoFail(String message);

}
