/*
 * Looks up QuotationFragment's RecyclerView and RefreshView by id in the given root view and
 * assigns them to its fields; unbind sets them back to null.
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

public class QuotationFragment_ViewBinding implements Unbinder {
  private QuotationFragment target;

  @UiThread
  public QuotationFragment_ViewBinding(QuotationFragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refresh_View = Utils.findRequiredViewAsType(source, R.id.refresh_View, "field 'refresh_View'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationFragment target = this.target;
    // Unbind works only once: it clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.refresh_View = null;
  }
}
