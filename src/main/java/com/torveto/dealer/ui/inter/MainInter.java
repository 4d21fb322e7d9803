/*
 * Collects results for SMS and IM template lists, a token, config, and user info both as raw
 * response text and as a DaQuanUserBean; every failure method takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface MainInter extends BaseInter {

    void onSMSListSuccess(List<SmsBean> list);

    void onSMSListFail(String message);

    void onIMListSuccess(List<TemplateBean> list);

    void onIMListFail(String message);

    void onGetTokenSuccess(String token);

    void onGetTokenFail(String message);

    /**
     * Unlike the other results here, a token refresh has only this success method and no failure
     * counterpart.
     */
    void onRefreshTokenSuccess(String token);

    void onConfigSuccess(String response);

    void onConfigFail(String message);

    void onUserInfoSuccess(String response);

    void onUserInfoFail(String message);

    void onInfoSuccess(DaQuanUserBean user);

    void onInfoFail(String message);

}
