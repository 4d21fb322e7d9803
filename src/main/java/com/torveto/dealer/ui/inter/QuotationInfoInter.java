/*
 * Reports a build state as an int and loading a QuotationInfoBean; each failure passes a String
 * message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.QuotationInfoBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface QuotationInfoInter extends BaseInter{

    void onBuildSuccess(int buildState);

    void onBuildFail(String message);


    void onQuotationInfoSuccess(QuotationInfoBean bean);

    void onQuotationInfoFailure(String message);

}
