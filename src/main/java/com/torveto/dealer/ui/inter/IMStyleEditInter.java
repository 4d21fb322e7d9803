/*
 * Reports an IM style edit with success and failure methods, both taking a String.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface IMStyleEditInter extends BaseInter{

    void onSuccess(String message);

    void onFail(String message);

}
