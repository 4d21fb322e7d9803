/*
 * Pairs a success and a failure method for an assignment, both receiving a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface BrokersInter extends BaseInter {

    void onAssignSuccess(String message);

    void onAssignFail(String message);

}
