/*
 * Reports an OnlyQuotationBean load and a build state as an int; both failures pass a String
 * message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.qa.OnlyQuotationBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface QuotationInter extends BaseInter{
    void success(OnlyQuotationBean response);
    void fail(String message);
    void onBuildSuccess(int buildState);
    void onBuildFail(String message);

}
