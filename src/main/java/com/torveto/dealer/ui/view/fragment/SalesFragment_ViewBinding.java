/*
 * Binds three views from a SalesFragment's layout into the fragment's fields in the constructor,
 * and sets those fields back to null in unbind. The constructor is meant for the UI thread, and
 * unbind may be called only once per binding.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class SalesFragment_ViewBinding implements Unbinder {
  private SalesFragment target;

  @UiThread
  public SalesFragment_ViewBinding(SalesFragment target, View source) {
    this.target = target;

    // If the id is absent or its view has a different type, findRequiredViewAsType throws with
    // this field description, so a layout mismatch shows up at bind time.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}
