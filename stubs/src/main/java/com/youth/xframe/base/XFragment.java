// Stand-in for XFrame (com.youth.xframe): base support Fragment. onPre runs once in onCreate,
// onCreateView inflates getLayoutId(), initData and initView run in onActivityCreated.
// Written from this app's call sites.
package com.youth.xframe.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class XFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once per fragment instance, before any view exists: arguments, lists and EventBus
        // registration (which the app pairs with onDestroy) go here.
        onPre();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            return inflater.inflate(layoutId, container, false);
        }
        // No layout: an empty container, so callers that bind views to the result get a view.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
        initView();
    }

    /**
     * Runs in onCreate. Empty unless overridden.
     */
    protected void onPre() {
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();
}
