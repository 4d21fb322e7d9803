/*
 * Callbacks a login view implements: show a failure message, or the signed-in User.
 */
package com.torveto.dealer.ui.base;

import com.torveto.dealer.bean.User;

public interface LoginInter extends BaseInter {

    void showFailureView(String msg);

    void showSuccessView(User user);
}
