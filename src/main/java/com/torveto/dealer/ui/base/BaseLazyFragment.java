/*
 * Three flags hold the state: the view exists, lazy init has run, and onResumeLazy was last
 * delivered. The visibility hint, onResume, onPause and onDestroyView all feed dispatchResume and
 * dispatchPause. These two check mLazyResumed, so repeated calls are no-ops and resume and pause
 * calls stay paired.
 */
package com.torveto.dealer.ui.base;

import android.view.View;

import com.torveto.dealer.ui.presenter.BasePresenter;

/**
 * 懒加载的 BaseFragment，用于 ViewPager 里的页面：视图建好后，要等页面第一次对用户可见
 * （setUserVisibleHint(true)，不在 ViewPager 里时即刻）才调用 initViewLazy(view)；
 * 之后页面在可见且已 resume 时调用 onResumeLazy，离开（切走或 pause）时调用 onPauseLazy。
 * 视图销毁后重新建立时再次懒加载。
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Kept so initLazy can run later, when the hint arrives after onCreateView; it is released in
     * onDestroyView.
     */
    private View mLazyView;
    private boolean mViewCreated;
    private boolean mLazyInited;
    /** 页面当前是否按“可见且已 resume”通知过 onResumeLazy。 */
    private boolean mLazyResumed;
    /** 防止 onResumeLazy / onPauseLazy 里再调 super.onResume() / super.onPause() 时重入。 */
    private boolean mInLazyCall;

    /**
     * 页面第一次对用户可见时调用一次，view 为 onCreateView 建好的视图（已完成 ButterKnife 绑定）。
     */
    public abstract void initViewLazy(View view);

    /**
     * 页面对用户可见且已 resume。
     */
    public void onResumeLazy() {
    }

    /**
     * 页面不再对用户可见，或已 pause。
     */
    public void onPauseLazy() {
    }

    @Override
    public void initView(View view) {
        mLazyView = view;
        mViewCreated = true;
        // The hint defaults to true, so outside a ViewPager the lazy init runs right away.
        if (getUserVisibleHint()) {
            initLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before the view exists; initView then does the init instead.
            if (mViewCreated && !mLazyInited) {
                initLazy();
            }
            // If the page becomes visible before it is resumed, onResume delivers onResumeLazy
            // later.
            if (isResumed()) {
                dispatchResume();
            }
        } else {
            // This does nothing if onResumeLazy was never delivered.
            dispatchPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mInLazyCall) {
            return;
        }
        if (getUserVisibleHint()) {
            dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInLazyCall) {
            return;
        }
        dispatchPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pause is sent before the flags are cleared. Clearing mLazyInited makes a later view
        // creation lazy-init again.
        dispatchPause();
        mViewCreated = false;
        mLazyInited = false;
        mLazyView = null;
    }

    private void initLazy() {
        // The flag is set before the callback, so a visibility change during initViewLazy cannot
        // start a second init.
        mLazyInited = true;
        initViewLazy(mLazyView);
    }

    private void dispatchResume() {
        // Resume is never sent before init. For example, setUserVisibleHint(true) followed by
        // onResume reaches this point twice but sends only once.
        if (!mLazyInited || mLazyResumed) {
            return;
        }
        mLazyResumed = true;
        mInLazyCall = true;
        try {
            onResumeLazy();
        } finally {
            mInLazyCall = false;
        }
    }

    private void dispatchPause() {
        if (!mLazyResumed) {
            return;
        }
        mLazyResumed = false;
        mInLazyCall = true;
        try {
            onPauseLazy();
        } finally {
            mInLazyCall = false;
        }
    }
}
