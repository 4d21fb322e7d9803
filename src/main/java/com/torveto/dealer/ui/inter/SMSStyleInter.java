/*
 * Delivers a list of SmsBean items on success or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface SMSStyleInter extends BaseInter{
    void onSuccess(List<SmsBean> list);

    void onFail(String message);

}
