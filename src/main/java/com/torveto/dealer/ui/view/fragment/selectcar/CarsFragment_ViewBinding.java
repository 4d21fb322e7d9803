/*
 * Connects CarsFragment's three view fields to the views with matching ids in an inflated layout
 * and clears them again on unbind.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class CarsFragment_ViewBinding implements Unbinder {
  private CarsFragment target;

  @UiThread
  public CarsFragment_ViewBinding(CarsFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing from the layout or
    // the view has a different type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarsFragment target = this.target;
    // A second unbind throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to these views, so its code must not touch them
    // once unbound.
    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
  }
}
