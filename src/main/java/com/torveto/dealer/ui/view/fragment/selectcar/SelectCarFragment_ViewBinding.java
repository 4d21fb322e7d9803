/*
 * Copies four views from the inflated layout into the fragment's fields, and clears them again on
 * unbind. Each lookup is required and cast to the given type. A layout that lacks xab, rv,
 * refreshView or layer, or holds the wrong widget there, fails during binding, and the message
 * names the quoted field.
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

public class SelectCarFragment_ViewBinding implements Unbinder {
  private SelectCarFragment target;

  @UiThread
  public SelectCarFragment_ViewBinding(SelectCarFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarFragment target = this.target;
    // The first unbind nulls target, so a second call ends here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRv = null;
    target.mRefreshView = null;
    target.mLayer = null;
  }
}
