package com.torveto.dealer.ui.base;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 窗口助手<br>
 */
public interface ActivityHelper extends Serializable {

    /**
     * Intent extra that carries the ActivityAnim type. BaseActivity reads it in initData and plays
     * the matching exit animation in finish, so opening and closing animations stay paired.
     */
    String KEY_ACTIVITY_ANIM = "activity_anim";

    /** 获取上下文信息<br>
     * */
    public abstract Context getContext();

    /**
     * 开启activity
     *
     * @param intent
     */
    public abstract void startActivity(Intent intent);

    /**
     * startActivityForResult
     *
     * @param intent
     * @param requestCode
     */
    public abstract void startActivityForResult(Intent intent, int requestCode);


    /**
     * 关闭activity
     */
    public abstract void finish();

    /**
     * 开启activity,并指定activity开启动画
     * 通过intent.getExtra(KEY_ACTIVITY_ANIM)获取type值
     *
     * @param intent
     * @param type 动画类型;{@link ActivityAnim}
     */
    public abstract void startActivity(Intent intent, int type);

    /**
     * startActivityForResult,并指定activity开启动画
     * 通过intent.getExtra(KEY_ACTIVITY_ANIM)获取type值
     *
     * @param intent
     * @param requestCode
     * @param type 动画类型;{@link ActivityAnim}
     */
    public abstract void startActivityForResult(Intent intent, int requestCode, int type);

}
