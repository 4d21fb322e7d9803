/*
 * Expands or collapses a view by animating its layout height, while rotating an arrow view by 180
 * degrees. toggle reads the hidden view's current visibility to pick the direction of both
 * animations. The expanded height is fixed at construction and converted from dp to pixels. An
 * optional callback fires when an expansion reaches full height.
 */
package com.torveto.dealer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ToggleAnimation {
    private View down;
    private View hideView;
    private int mHeight;
    private RotateAnimation animation;
    private OnShowSuccess mListener;

    public static ToggleAnimation newInstance(Context context, View hideView, View down, int height, OnShowSuccess listener) {
        return new ToggleAnimation(context, hideView, down, height, listener);
    }

    private ToggleAnimation(Context context, View hideView, View down, int height, OnShowSuccess listener) {
        this.hideView = hideView;
        this.down = down;
        float mDensity = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to nearest: 41 dp at density 1.5 gives 61.5 + 0.5 = 62
        // px.
        mHeight = (int) (height * mDensity + 0.5);
        mListener = listener;
    }

    public interface OnShowSuccess {
        void onSuccess();
    }

    public void toggle() {
        // Must run before open or close, because openAnim makes the view VISIBLE and the arrow's
        // direction is chosen from the visibility before that change.
        startAnimation();
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }
    }

    /**
     * Only collapses; unlike toggle it leaves the arrow's rotation as it is.
     */
    public void closeView() {
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        }
    }

    private void startAnimation() {
        // A visible view is about to collapse, so the arrow turns back from 180 to 0; a hidden one
        // turns from 0 to 180. Fill-after keeps the final angle once the 30 ms run ends.
        if (hideView.getVisibility() == View.VISIBLE) {
            animation = new RotateAnimation(180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(30);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }


    private void openAnim(View v) {
        // Made visible before animating so growth from 0 to mHeight is seen; expansion always ends
        // at mHeight, whatever height the view had before.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, mHeight);
        animator.start();
    }

    private void closeAnimate(final View view) {
        // Collapse starts from the current on-screen height, so a partly open view shrinks from
        // where it is; it becomes GONE only when the animator ends.
        int origHeight = view.getHeight();

        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 高度展开/收起动画
     */
    private ValueAnimator createDropAnimator(final View v, final int start, final int end) {
        // Every frame writes the animated value into the view's layout params height, so the view
        // needs layout params before the animator starts.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
                // onSuccess fires when an expanding animation reaches its target height.
                if (end > start && value == end) {
                    if (mListener != null)
                        mListener.onSuccess();
                }
            }
        });
        return animator;
    }
}
