/*
 * Callback pair through which a view receives a MasterEntity list or a failure message.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface SelectCarInter extends BaseInter {
	void onMasterSuccess(List<MasterEntity> list);
	void onMasterFailure(String msg);
}
