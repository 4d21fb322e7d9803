/*
 * Both touch hooks return false, so the pager never starts a drag and passes every touch it
 * receives back to its parent. setCurrentItem(int) always jumps without animation; the
 * two-argument overload is left unchanged.
 */
package com.torveto.dealer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager（主页底部四个 tab 的容器）：页面只由 setCurrentItem 切换，切换时不做滑动动画。
 * 触摸事件全部交给页面本身。
 */
public class XNoSwipeViewPager extends ViewPager {

    public XNoSwipeViewPager(Context context) {
        super(context);
    }

    public XNoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
