/*
 * Reports a chat list outcome, yet both success and failure pass only a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface ChatListInter extends BaseInter{
    void onListSuccess(String message);
    void onListFail(String message);
}
