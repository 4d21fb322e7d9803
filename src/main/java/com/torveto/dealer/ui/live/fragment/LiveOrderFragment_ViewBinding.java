/*
 * Binds LiveOrderFragment's action bar, tab strip and view pager from its root view by id, and
 * clears them again in unbind. A missing or wrongly typed view throws while the binding is being
 * built. unbind may be called once; a second call throws IllegalStateException.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XViewPager;

public class LiveOrderFragment_ViewBinding implements Unbinder {
    private LiveOrderFragment target;

    @UiThread
    public LiveOrderFragment_ViewBinding(LiveOrderFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.xvp, "field 'mVp'", XViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind fail at the null check.
        this.target = null;

        target.mXab = null;
        target.mStl = null;
        target.mVp = null;
    }
}
