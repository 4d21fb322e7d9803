/*
 * Fetches the score task list and passes it, or the error text, to DailyRewardInter on the main
 * looper through the inherited handler.
 */
package com.torveto.dealer.ui.presenter;

import com.torveto.dealer.bean.DailyRewardEntity;
import com.torveto.dealer.ui.inter.DailyRewardInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class DailyRewardPresenter extends BasePresenter<DailyRewardInter>{

    public DailyRewardPresenter(DailyRewardInter dailyRewardInter) {
        super(dailyRewardInter);
    }


    public void getScoreTaskList(){
        m.getScoreTaskList(new HttpCallBack<DailyRewardEntity>() {
            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaskListFailure(error);
                    }
                });
            }

            // This is the list form of onSuccess, so the model delivers all task entries at once
            // and the view receives that List unchanged.
            @Override
            public void onSuccess(final List<DailyRewardEntity> taskList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTaskListSuccess(taskList);
                    }
                });
            }
        });
    }
}
