/*
 * Binds the two views that UsefulExpressionsFragment declares with @BindView, and clears them
 * again on unbind.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class UsefulExpressionsFragment_ViewBinding implements Unbinder {
    private UsefulExpressionsFragment target;

    @UiThread
    public UsefulExpressionsFragment_ViewBinding(UsefulExpressionsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or has another type, so a
        // layout without these ids fails here.
        target.lv = Utils.findRequiredViewAsType(source, R.id.listview, "field 'lv'", ListView.class);
        target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsefulExpressionsFragment target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv = null;
        target.xab = null;
    }
}
