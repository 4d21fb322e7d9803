/*
 * Success and failure callbacks for a client update; only failure carries a message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.ui.base.BaseInter;

public interface UpDateClienteleInter extends BaseInter {
	void success();
	void un_success(String msg);
}
