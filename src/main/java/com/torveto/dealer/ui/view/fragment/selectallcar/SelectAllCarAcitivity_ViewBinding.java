/*
 * Butter Knife view binding for the car selector activity. The constructor finds each required
 * view by id under the given root, which defaults to the window's decor view, and assigns it to
 * the matching activity field. unbind clears those fields again.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.FancyIndexer;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.XSlidingLayer;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class SelectAllCarAcitivity_ViewBinding implements Unbinder {
  private SelectAllCarAcitivity target;

  @UiThread
  public SelectAllCarAcitivity_ViewBinding(SelectAllCarAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAllCarAcitivity_ViewBinding(SelectAllCarAcitivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so a layout without one of
    // these ids fails at bind time.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
    target.mIndexer = Utils.findRequiredViewAsType(source, R.id.fc_indexer, "field 'mIndexer'", FancyIndexer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAllCarAcitivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
    target.mIndexer = null;
  }
}
