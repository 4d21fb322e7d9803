/*
 * Reports a task list load: a list of DailyRewardEntity on success, or a String message on
 * failure.
 */
package com.torveto.dealer.ui.inter;

import com.torveto.dealer.bean.DailyRewardEntity;
import com.torveto.dealer.ui.base.BaseInter;

import java.util.List;

public interface DailyRewardInter extends BaseInter{

    void onTaskListSuccess(List<DailyRewardEntity> list);

    void onTaskListFailure(String message);

}
