/*
 * Reports toggling a switch and an update, with each success and failure method passing a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface PushSwitchInter extends BaseInter{

    void onSwitchSuccess(String message);

    void onSwitchFail(String message);


    void onUpdateSuccess(String response);

    void onUpdateFail(String message);

}
