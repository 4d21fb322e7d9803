/*
 * Binds the list and refresh views of MyVideoListFragment's layout to its fields, and clears them
 * again on unbind. The constructor looks each view up by id in the source view, throwing when one
 * is missing or of another type, so the fragment's fields are never left null after binding.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class MyVideoListFragment_ViewBinding implements Unbinder {
  private MyVideoListFragment target;

  @UiThread
  public MyVideoListFragment_ViewBinding(MyVideoListFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoListFragment target = this.target;
    // Unbinding is one-shot: target is nulled here, so a second call throws instead of quietly
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshView = null;
  }
}
