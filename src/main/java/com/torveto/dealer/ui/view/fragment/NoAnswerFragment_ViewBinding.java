/*
 * Fills the fragment's two bound view fields from the inflated layout and clears them again on
 * unbind. Utils.findRequiredViewAsType throws if either id is missing from the layout or has the
 * wrong type.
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

public class NoAnswerFragment_ViewBinding implements Unbinder {
  private NoAnswerFragment target;

  @UiThread
  public NoAnswerFragment_ViewBinding(NoAnswerFragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refresh_View = Utils.findRequiredViewAsType(source, R.id.refresh_View, "field 'refresh_View'", RefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoAnswerFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.refresh_View = null;
  }
}
