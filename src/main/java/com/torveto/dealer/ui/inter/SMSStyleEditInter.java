/*
 * Reports an SMS style edit; both methods take a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface SMSStyleEditInter extends BaseInter {

    void onSuccess(String message);

    void onFail(String message);

}
