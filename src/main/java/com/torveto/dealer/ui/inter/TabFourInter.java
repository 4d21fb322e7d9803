/*
 * Callbacks for one tab's view that deliver an AgentBean, a count, a state code with message, a
 * live-show message and a score-mall URL; onNum has no failure callback, and onShowLiveFail
 * carries no message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.AgentBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface TabFourInter extends BaseInter {
	void onInfoSuccess(AgentBean agentBean);
	void onInfoFail(String msg);
	void onNum(int num);
	void onGetStateSuccess(int state,String msg);
	void onGetStateFail(String msg);
	void onShowLiveSuccess(String msg);
	void onShowLiveFail();
	void onScoreMallUrlSuccess(String url);
	void onScoreMallUrlFailure(String msg);
}
