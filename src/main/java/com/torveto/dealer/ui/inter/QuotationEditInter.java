/*
 * Reports saving a quotation edit; both methods pass a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface QuotationEditInter extends BaseInter{
    void onSaveSuccess(String message);
    void onSaveFail(String message);
}
