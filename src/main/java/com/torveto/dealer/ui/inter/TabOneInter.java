/*
 * Callbacks for a tab view covering a paged ClueBean list with a hasMore flag and nextMax value, a
 * build result by type, a read result, a state code, a live-show result and an UnderlingBean list.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.BannerBean;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface TabOneInter extends BaseInter {
	void onListSuccess(boolean hasMore,String nextMax,List<ClueBean> list);
	void onListFail(String msg);
	void onBuildSuccess(int type);
	void onBuildFail(String msg);
	void onReadSuccess(String msg);
	void onReadFail(String msg);
	void onGetStateSuccess(int state,String msg);
	void onGetStateFail(String msg);
	void onShowLiveSuccess(String msg);
	void onShowLiveFail();
	void onUnderlingSuccess(List<UnderlingBean> list);
	void onUnderlingFail(String msg);
	/**
	 * Unlike the other requests in this interface, banners have only a success callback.
	 */
	void onBannerSuccess(List<BannerBean> result);
}
