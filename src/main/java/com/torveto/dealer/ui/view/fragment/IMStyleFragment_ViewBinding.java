/*
 * Assigns IMStyleFragment.mXab and mRecyclerView from the required views xab and recyclerView in
 * source, and clears them in unbind.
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

public class IMStyleFragment_ViewBinding implements Unbinder {
  private IMStyleFragment target;

  @UiThread
  public IMStyleFragment_ViewBinding(IMStyleFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    // The id here is recyclerView, with a capital V; a layout that spells it any other way makes
    // this lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMStyleFragment target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRecyclerView = null;
  }
}
