package com.torveto.dealer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * ViewPager that lives inside a scrolling parent (the clue list header). While a drag is mostly
 * horizontal it asks the nested parent not to intercept, so the pages swipe instead of the list
 * scrolling; a mostly vertical drag is left to the parent.
 */
public class DecoratorViewPager extends ViewPager {

    private ViewGroup mNestedParent;
    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    public DecoratorViewPager(Context context) {
        this(context, null);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The parent whose touch interception is held off during horizontal drags. Null turns the
     * behaviour off.
     */
    public void setNestedpParent(ViewGroup nestedParent) {
        this.mNestedParent = nestedParent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestedParent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mNestedParent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dy > mTouchSlop && dy > dx) {
                        // A vertical drag belongs to the scrolling parent.
                        mNestedParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mNestedParent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
