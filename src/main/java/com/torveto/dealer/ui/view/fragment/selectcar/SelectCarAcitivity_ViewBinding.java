/*
 * Connects SelectCarAcitivity's four view fields, including the sliding panel, to views found by
 * id and clears them on unbind.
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
import com.torveto.dealer.widget.XSlidingLayer;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class SelectCarAcitivity_ViewBinding implements Unbinder {
  private SelectCarAcitivity target;

  @UiThread
  public SelectCarAcitivity_ViewBinding(SelectCarAcitivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarAcitivity_ViewBinding(SelectCarAcitivity target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    // initLayer later casts this panel's layout params to RelativeLayout.LayoutParams, so in the
    // layout its parent must be a RelativeLayout.
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarAcitivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them must not run after
    // unbind.
    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
  }
}
