/*
 * Pairs a password change success method, given a response String, with a failure method given a
 * message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface ChangePasswordInter extends BaseInter{
    void onChangeSuccess(String response);
    void onChangeFail(String message);

}
