/*
 * Callbacks for starting a live (LiveStartInfo), loading live information (LiveInformationBean)
 * and querying a state code with message, each with a failure message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.live.LiveInformationBean;
import com.torveto.dealer.bean.live.LiveStartInfo;
import com.torveto.dealer.ui.base.BaseInter;

public interface ToStartLiveInter extends BaseInter {
    void onLiveStartSuccess(LiveStartInfo liveStartInfo);
    void onLiveStartFailure(String msg);
	void onGetInfoSuccess(LiveInformationBean bean);
	void onGetInfoFail(String msg);
	void onGetStateSuccess(int state,String msg);
	void onGetStateFail(String msg);
}
