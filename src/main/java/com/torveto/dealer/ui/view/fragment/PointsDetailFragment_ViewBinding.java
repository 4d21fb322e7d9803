/*
 * Binds PointsDetailFragment's refresh wrapper and the list held in mRv from the inflated layout.
 * The constructor throws on a missing id or wrong class, and unbind() nulls both fields exactly
 * once.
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

public class PointsDetailFragment_ViewBinding implements Unbinder {
  private PointsDetailFragment target;

  @UiThread
  public PointsDetailFragment_ViewBinding(PointsDetailFragment target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind() hits the check above and throws.
    this.target = null;

    target.mRefreshView = null;
    target.mRv = null;
  }
}
