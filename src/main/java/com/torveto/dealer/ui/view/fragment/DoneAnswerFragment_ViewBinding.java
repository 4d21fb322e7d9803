/*
 * Fills in the two view fields of a DoneAnswerFragment from its inflated layout and later clears
 * them. The constructor looks up each id under source and assigns the typed view to the fragment's
 * field, failing if a view is missing or has another type. unbind nulls those fields and may be
 * called only once.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class DoneAnswerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private DoneAnswerFragment target;

    @UiThread
    public DoneAnswerFragment_ViewBinding(DoneAnswerFragment target, View source) {
        this.target = target;

        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.refresh_View = Utils.findRequiredViewAsType(source, R.id.refresh_View, "field 'refresh_View'", RefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoneAnswerFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_view = null;
        target.refresh_View = null;
    }
}
