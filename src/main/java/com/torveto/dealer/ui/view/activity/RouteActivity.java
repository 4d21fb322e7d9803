/*
 * A launcher activity that runs no screen of its own. It reads a "url" extra, builds a WebBean
 * marked as coming from "push", and checks whether MainActivity is the root of a recent task. It
 * then hands the bean to RouteManager and finishes in the same onCreate.
 */
package com.torveto.dealer.ui.view.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torveto.dealer.MainActivity;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.BaseActivity;

import java.util.List;

public class RouteActivity extends BaseActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_1px;
    }

    @Override
    protected void onPre() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent. The value is passed to WebBean.getWebPage unchecked.
        String url = getIntent().getStringExtra("url");
        WebBean bean = WebBean.getWebPage(url);
        bean.setFrom("push");

        // backClose decides what WebActivity's close button does. If it is true, that page just
        // finishes and falls back to the running main screen. If it is false, the page starts
        // MainActivity before finishing.
        if(isExistMainActivity(MainActivity.class)) {
            bean.setBackClose(true);
        } else {
            bean.setBackClose(false);
        }
        RouteManager.getInstance(this).route(bean);
        // Finishing right after routing keeps this activity out of the back stack, so Back from
        // the routed page does not land on it.
        finish();
    }


    @Override
    public void initView() {
    }

    /**
     * Returns true only when the activity resolves through the package manager and is the base
     * activity of one of the at most 10 recent tasks. It returns false when the activity does not
     * resolve.
     */
    private boolean isExistMainActivity(Class<?> activity) {
        boolean isExist = false;
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am
                    .getRunningTasks(10); // 获取最近的10个任务的信息
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Only the root of each task is compared. MainActivity sitting higher in a task
                // does not count.
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }
}
