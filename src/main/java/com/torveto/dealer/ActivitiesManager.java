/*
 * Keeps one eagerly created, process-wide stack of activities that callers push and remove;
 * finishAll closes every activity still running, then clears stored template and message rows,
 * removes the push tag and alias, and logs the user out. Every method except getCount synchronizes
 * on the single instance.
 */
package com.torveto.dealer;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.utils.LoginUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * 容器管理类，应用退出时使用
 * 使用单例模式
 */
public class ActivitiesManager {

    /**
     * Entries stay in push order, so index 0 is the oldest activity still held and the top is the
     * newest.
     */
    private Stack<Activity> mActivityStack = new Stack<Activity>();

    // 实例化本类
    private static final ActivitiesManager ourInstance = new ActivitiesManager();

    // 获取当前的实例
    public static ActivitiesManager getInstance() {
        return ourInstance;
    }

    // 压入一个活动
    public synchronized void addActivity(Activity activity){
        mActivityStack.push(activity);
    }

    // 移除指定活动
    public synchronized void removeActivity(Activity activity){
        mActivityStack.remove(activity);
    }

    // 删除当前栈结构顶部的活动
    public synchronized void removeActivity(){
        // Stack.pop throws EmptyStackException when nothing has been pushed.
        mActivityStack.pop();
    }

    // 获取指定位置的活动
    public synchronized Activity getActivity(int position){
        // Position counts from the bottom of the stack, so 0 is the first activity pushed; an
        // out-of-range index throws.
        return mActivityStack.get(position);
    }

    // 获取现有的所有活动的数量
    public int getCount(){
        return mActivityStack.size();
    }

    // 结束所有活动
    public synchronized void finishAll(){
        // Finishing does not take entries off the stack; clear() has to be called separately to
        // empty it.
        for (Activity activity : mActivityStack){
            if (!activity.isFinishing()){
                activity.finish();
            }
        }
        TemplateBean.deleteAll(TemplateBean.class);//退出登录时清空模板数据
        SmsBean.deleteAll(SmsBean.class);//退出登录时清空消息数据
        // 删除极光推送tag、alias
        Set<String> tags = new HashSet<>();
        tags.add("test1");
        // Only the tag set built just above is deleted; the 1 passed here and to deleteAlias is
        // the request sequence number JPush reports back in its callback.
        JPushInterface.deleteTags(AutoApp.getContext(), 1, tags);
        JPushInterface.deleteAlias(AutoApp.getContext(), 1);

        LoginUtil loginUtil = LoginUtil.getInstance(AutoApp.getContext());
        loginUtil.loginOut();
    }

    // 清空活动
    public synchronized void clear(){
        mActivityStack.clear();
    }
}
