/*
 * Fills DailyRewardFragment's mRv and mRefreshView from the required views rv and refreshView in
 * source, and unbind resets both to null.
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

public class DailyRewardFragment_ViewBinding implements Unbinder {
  private DailyRewardFragment target;

  @UiThread
  public DailyRewardFragment_ViewBinding(DailyRewardFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when its id is absent or the view has another
    // type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyRewardFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
