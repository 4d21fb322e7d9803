/*
 * Callbacks for getting a status as a UseFulBean and for setting it, each with a failure message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.UseFulBean;
import com.torveto.dealer.ui.base.BaseInter;

public interface TabThreeInter extends BaseInter {
	void getStatusSuccess(UseFulBean useFulBean);
	void getStatusFail(String msg);
	void setStatusSuccess(String msg);
	void setStatusFail(String msg);
}
