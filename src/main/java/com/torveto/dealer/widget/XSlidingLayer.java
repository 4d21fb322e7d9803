/*
 * The layer's state is mOpened plus the side and the exposed width, and every setter and open or
 * close call turns that state into translationX and visibility through applyPosition. Touch
 * handling does anything only while the layer is open and sliding is enabled. Interception starts
 * a drag once the finger moves past the touch slop toward the stuck side; onTouchEvent then moves
 * the layer with the finger, and on release closes it or opens it again. onSizeChanged reapplies
 * the position so the closed offset follows the real width.
 */
package com.torveto.dealer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 从屏幕一侧滑入的覆盖层（筛选面板、车系 / 城市列表的容器）。宽度由调用方的 LayoutParams 决定，
 * 关闭时整层移出到贴靠的一侧，只露出 offsetWidth 像素（0 则完全隐藏）。
 * <p>
 * openLayer / closeLayer 打开、关闭（smooth 为 true 时带滑动动画）；打开时层内的触摸不会落到下面的视图上。
 * 允许滑动（setSlidingEnabled，默认允许）时，打开的层可以用手指向贴靠的一侧拖回去：拖过宽度的三分之一松手即关闭，
 * 否则弹回打开。
 */
public class XSlidingLayer extends FrameLayout {

    /** 贴靠右侧，从右边滑入（默认）。 */
    public static final int STICK_TO_RIGHT = -1;
    /** 贴靠左侧，从左边滑入。 */
    public static final int STICK_TO_LEFT = -2;

    /**
     * Length in milliseconds of the smooth open and close animations.
     */
    private static final int DURATION = 250;

    private int mStickTo = STICK_TO_RIGHT;
    private int mOffsetWidth = 0;
    private boolean mSlidingEnabled = true;
    private boolean mOpened = false;

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public XSlidingLayer(Context context) {
        this(context, null);
    }

    public XSlidingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSlidingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts closed. With no layout yet, the width falls back to the screen width, and an
        // offset of 0 makes the layer INVISIBLE.
        applyPosition(false);
    }

    /**
     * 贴靠的一侧：STICK_TO_RIGHT（-1）或 STICK_TO_LEFT（-2），其他值按右侧处理。
     */
    public void setStickTo(int stickTo) {
        // Any value other than STICK_TO_LEFT, for example 5 or 0, is treated as right.
        mStickTo = stickTo == STICK_TO_LEFT ? STICK_TO_LEFT : STICK_TO_RIGHT;
        applyPosition(false);
    }

    /**
     * 关闭时仍露在屏幕内的宽度（像素）。
     */
    public void setOffsetWidth(int offsetWidth) {
        mOffsetWidth = Math.max(0, offsetWidth);
        applyPosition(false);
    }

    /**
     * 是否允许用手指把打开的层拖回去关闭。
     */
    public void setSlidingEnabled(boolean slidingEnabled) {
        mSlidingEnabled = slidingEnabled;
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void openLayer(boolean smooth) {
        mOpened = true;
        applyPosition(smooth);
    }

    public void closeLayer(boolean smooth) {
        mOpened = false;
        applyPosition(smooth);
    }

    /**
     * 关闭状态下的水平位移：整层宽度减去露出的宽度，朝贴靠的一侧。
     */
    private float closedTranslation() {
        // Before layout the width is 0, so a fixed LayoutParams width is used, or else the screen
        // width; onSizeChanged recomputes once the real width is known. For example, width 600
        // with offset 80 gives 520 on the right and -520 on the left; an offset larger than the
        // width gives 0.
        int width = getWidth();
        if (width <= 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            width = lp != null && lp.width > 0 ? lp.width : getResources().getDisplayMetrics().widthPixels;
        }
        float distance = Math.max(0, width - mOffsetWidth);
        return mStickTo == STICK_TO_LEFT ? -distance : distance;
    }

    private void applyPosition(boolean smooth) {
        animate().cancel();
        final boolean hideWhenClosed = mOffsetWidth == 0;
        float target = mOpened ? 0f : closedTranslation();
        // Visibility is set before the slide starts so the slide-in can be seen. With an offset,
        // the closed layer stays visible so its strip still shows.
        if (mOpened || !hideWhenClosed) {
            setVisibility(VISIBLE);
        }
        // Animates only when laid out and actually moving; otherwise it jumps. The cancel above
        // stops a running slide so two animations never compete.
        if (smooth && getWidth() > 0 && getTranslationX() != target) {
            animate().translationX(target).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!mOpened && hideWhenClosed) {
                        setVisibility(INVISIBLE);
                    }
                }
            }).start();
        } else {
            setTranslationX(target);
            if (!mOpened && hideWhenClosed) {
                setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While dragging, the finger sets the translation, so reapplying here would snap the layer
        // away from under it.
        if (!mDragging) {
            applyPosition(false);
        }
    }

    /** 手指的位移 dx 是否朝关闭的方向（贴靠的一侧）。 */
    private boolean towardsClose(float dx) {
        return mStickTo == STICK_TO_LEFT ? dx < 0 : dx > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Closed or not slidable: children get touches through the default handling.
        if (!mSlidingEnabled || !mOpened) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay valid while the layer itself moves; view-local
                // coordinates would shift as translationX changes.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // A drag needs a horizontal move toward the stuck side that beats the vertical
                // move, so vertical scrolling in child lists is left alone. For example, with slop
                // 24 and the layer on the right, dx 30 and dy 10 start a drag, but dx 30 and dy 40
                // do not.
                if (towardsClose(dx) && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        // Once this returns true, later events come to onTouchEvent instead of the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mOpened) {
            return super.onTouchEvent(ev);
        }
        if (mSlidingEnabled) {
            // Computed before the switch; on ACTION_DOWN the value is stale but not used.
            float dx = ev.getRawX() - mDownX;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getRawX();
                    mDownY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Reached for touches that no child consumed; unlike interception, this path
                    // does not compare against the vertical movement.
                    if (!mDragging && towardsClose(dx) && Math.abs(dx) > mTouchSlop) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        // The move is capped at the closed position: with a closed translation of
                        // 520 and a finger move of 700, the layer stops at 520. Moving back past
                        // the start toward open pins it at 0.
                        float max = Math.abs(closedTranslation());
                        float moved = Math.min(Math.abs(dx), max);
                        setTranslationX(towardsClose(dx) ? (mStickTo == STICK_TO_LEFT ? -moved : moved) : 0f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        mDragging = false;
                        // For example, with width 600, a release more than 200 px toward close
                        // closes the layer, while 150 px springs it back open. The threshold uses
                        // the full width even when an offset is set.
                        if (towardsClose(dx) && Math.abs(dx) > getWidth() / 3f) {
                            closeLayer(true);
                        } else {
                            openLayer(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // 打开时消费层内的触摸，不让它穿透到下面的视图。
        return true;
    }
}
