// Stand-in for XFrame (com.youth.xframe): FrameLayout that takes a view's place in its parent and
// switches between that view and an error view. Written from this app's call sites.
package com.youth.xframe.widget.loadingview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XLoadingView extends FrameLayout {

    private View mContentView;
    private View mErrorView;

    public XLoadingView(Context context) {
        super(context);
    }

    /**
     * Puts a new XLoadingView where view was in its parent (same index and layout params) and
     * moves view inside it. The content is shown.
     */
    public static XLoadingView wrap(View view) {
        XLoadingView loadingView = new XLoadingView(view.getContext());
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            if (params != null) {
                parent.addView(loadingView, index, params);
            } else {
                parent.addView(loadingView, index);
            }
        }
        loadingView.mContentView = view;
        loadingView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.showContent();
        return loadingView;
    }

    /**
     * This stub switches only between the content and an error view, unlike XFrame's XLoadingView,
     * which also has loading, empty and no-network states.
     */
    public void showContent() {
        show(mContentView);
    }

    public void showError() {
        if (mErrorView == null) {
            View error = null;
            int layoutId = XLoadingViewConfig.getInstance().getErrorViewResId();
            if (layoutId > 0) {
                try {
                    error = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                } catch (RuntimeException e) {
                    error = null;
                }
            }
            if (error != null) {
                ViewGroup.LayoutParams lp = error.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addView(error, lp);
                mErrorView = error;
            } else {
                mErrorView = addState(centeredText("加载失败"), Gravity.CENTER);
            }
        }
        show(mErrorView);
    }

    private View addState(View view, int gravity) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        addView(view, lp);
        return view;
    }

    private TextView centeredText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == target ? VISIBLE : GONE);
        }
    }
}
