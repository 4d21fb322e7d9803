/*
 * Callbacks for sending an SMS, verifying and changing, each reporting a message on success and on
 * failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface VerifyPhoneInter extends BaseInter {
    void onSMSSuccess(String msg);
    void onSMSFail(String msg);
    void onVerifySuccess(String msg);
    void onVerifyFail(String msg);
    void onChangeSuccess(String msg);
    void onChangeFail(String msg);
}
