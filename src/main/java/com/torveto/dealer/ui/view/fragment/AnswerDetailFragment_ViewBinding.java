/*
 * Binds four views of an AnswerDetailFragment's layout to its fields when constructed, and clears
 * them again in unbind. The constructor looks each id up under the given root view and casts it to
 * the field's type; unbind nulls the same four fields and can succeed only once per instance.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class AnswerDetailFragment_ViewBinding implements Unbinder {
  private AnswerDetailFragment target;

  @UiThread
  public AnswerDetailFragment_ViewBinding(AnswerDetailFragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycle_view'", RecyclerView.class);
    target.refresh_View = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refresh_View'", RefreshView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", XActionBar.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding object can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.refresh_View = null;
    target.actionBar = null;
    target.tv_reply = null;
  }
}
