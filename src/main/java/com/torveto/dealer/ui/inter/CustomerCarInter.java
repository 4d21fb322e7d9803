/*
 * Reports saving or updating a customer car; the success methods take no arguments and the failure
 * methods take a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface CustomerCarInter extends BaseInter{
    void onCustomerCarSaveSuccess();

    void onCustomerCarSaveFailure(String message);

    void onCustomerCarUpdateSuccess();

    void onCustomerCarUpdateFailure(String message);

}
