/*
 * Reports the outcome of sending an SMS, with each method passing a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface DialogInter extends BaseInter{
    void onSendSMSSuccess(String message);

    void onSendSMSFail(String message);

}
