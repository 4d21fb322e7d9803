/*
 * Looks up the fragment's action bar, recycler view and refresh view in the inflated layout and
 * assigns them to its bound fields; findRequiredViewAsType fails when an id is missing or has the
 * wrong type. unbind nulls those fields and the stored target.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class AllCarsFragment_ViewBinding implements Unbinder {
    private AllCarsFragment target;

    @UiThread public AllCarsFragment_ViewBinding(AllCarsFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    }

    @Override @CallSuper public void unbind() {
        AllCarsFragment target = this.target;
        // Because target is cleared on the first unbind, a second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mRv = null;
        target.mRefreshView = null;
    }
}
