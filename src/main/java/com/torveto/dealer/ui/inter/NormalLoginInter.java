/*
 * Has three success and failure pairs: logging in and fetching user info, both as String
 * responses, and receiving an AgentBean; each failure takes a String message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface NormalLoginInter extends BaseInter{

    void onLoginSuccess(String response);

    void onLoginFail(String message);

    void onUserInfoSuccess(String response);

    void onUserInfoFail(String message);

    void onInfoSuccess(AgentBean agentBean);

    void onInfoFail(String message);
}
