package com.torveto.dealer.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的显示在九宫格上的分享入口的图标
 * 包括图标、文本信息和事件监听处理
 */
public class CustomerLogo {

    /**
     * 标签
     */
    public String label;

    /**
     * 图标
     */
    public Bitmap logo;

    /**
     * 事件监听处理
     */
    public View.OnClickListener listener;
}
