/*
 * Delivers an AgentBean on success or a String message on failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface MyShopInter extends BaseInter{

    void onInfoSuccess(AgentBean agentBean);


    void onInfoFail(String message);

}
