/*
 * Has four success and failure pairs: sending an SMS, logging in, fetching user info as a String
 * response, and receiving an AgentBean; every failure method takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface FastLoginInter extends BaseInter{


    void onSendSMSSuccess(String message);

    void onSendSMSFail(String message);

    void onLoginSuccess(String response);

    void onLoginFail(String message);

    void onUserInfoSuccess(String response);

    void onUserInfoFail(String message);

    void onInfoSuccess(AgentBean agentBean);

    void onInfoFail(String message);
}
