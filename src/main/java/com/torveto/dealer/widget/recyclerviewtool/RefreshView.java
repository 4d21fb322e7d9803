/*
 * Wraps SwipeRefreshLayout and decides which path tells the app's listener about a refresh: the
 * release check in dispatchTouchEvent, autoRefresh(), or the parent's callback after the spinner
 * animation. mToldOnRelease lets the release path swallow the parent's later callback.
 * mRefreshedInCode marks an autoRefresh() made during the current touch dispatch.
 */
package com.torveto.dealer.widget.recyclerviewtool;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新容器：布局里包住一个可滚动的子视图（通常是 RecyclerView），下拉松手即回调 OnRefreshListener。
 * <ul>
 * <li>setAutoRefresh(true)：视图显示后自动刷新一次（与设置监听的先后无关；在此之前又设为 false 则不刷新）。</li>
 * <li>autoRefresh()：立即显示刷新圈并回调监听。</li>
 * <li>stopRefresh(boolean)：收起刷新圈（参数为本次刷新是否成功，不影响收起）。</li>
 * <li>setCanRefresh(false)：不再响应下拉手势。</li>
 * </ul>
 * 下拉松手开始刷新时立即回调监听（不等刷新圈的动画播完；动画播完时 SwipeRefreshLayout 的那次回调被略过），
 * 这样刷新不依赖动画是否真的播放。
 */
public class RefreshView extends SwipeRefreshLayout {

    // 写全名：在 SwipeRefreshLayout 的子类里，简单名 OnRefreshListener 指的是父类的同名接口。
    private com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener mListener;
    private boolean mAutoRefresh;
    private boolean mAutoRefreshed;
    /** 松手时已回调过监听，SwipeRefreshLayout 动画结束后的那次回调要略过。 */
    private boolean mToldOnRelease;
    /** autoRefresh() 在本次触摸分发中被调用过（它自己回调监听）。 */
    private boolean mRefreshedInCode;

    private final Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Needs a listener when it runs. Without one nothing happens and mAutoRefreshed stays
            // false, so setOnRefreshListener() can schedule it again. Once it has run,
            // mAutoRefreshed is never cleared.
            if (mAutoRefresh && !mAutoRefreshed && mListener != null) {
                mAutoRefreshed = true;
                autoRefresh();
            }
        }
    };

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.parseColor("#ff8a00"));
        // Swallowed when the release path already notified the listener; otherwise it is
        // forwarded.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mToldOnRelease) {
                    mToldOnRelease = false;
                    return;
                }
                dispatchRefresh();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taken before super, so a release that turns a pull into a refresh can be told apart from
        // a release during a refresh that is already running.
        boolean wasRefreshing = isRefreshing();
        mRefreshedInCode = false;
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        // Example: on an idle view the user pulls past the threshold and lifts. wasRefreshing is
        // false, isRefreshing() is now true and no autoRefresh() ran during this dispatch, so the
        // listener is told here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !wasRefreshing && isRefreshing() && !mRefreshedInCode) {
            // 这次松手把下拉变成了刷新
            mToldOnRelease = true;
            dispatchRefresh();
        }
        return handled;
    }

    public void setOnRefreshListener(com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener listener) {
        mListener = listener;
        scheduleAutoRefresh();
    }

    /**
     * 是否在视图显示后自动刷新一次。
     */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        scheduleAutoRefresh();
    }

    private void scheduleAutoRefresh() {
        // Removing first keeps at most one copy of the runnable queued across repeated calls.
        removeCallbacks(mAutoRefreshRunnable);
        if (mAutoRefresh && !mAutoRefreshed) {
            // 推迟到当前初始化代码跑完之后，调用方随后关闭自动刷新时就不会刷新。
            post(mAutoRefreshRunnable);
        }
    }

    /**
     * 显示刷新圈并回调监听（没有监听时只显示刷新圈）。
     */
    public void autoRefresh() {
        // Set before setRefreshing, so a call made during touch dispatch stops dispatchTouchEvent
        // from notifying the listener a second time.
        mRefreshedInCode = true;
        setRefreshing(true);
        dispatchRefresh();
    }

    /**
     * 结束刷新，收起刷新圈。
     */
    public void stopRefresh(boolean succeed) {
        setRefreshing(false);
    }

    /**
     * false 时不再响应下拉手势（autoRefresh 仍可刷新）。
     */
    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    private void dispatchRefresh() {
        if (mListener != null) {
            mListener.onRefresh();
        }
    }
}
