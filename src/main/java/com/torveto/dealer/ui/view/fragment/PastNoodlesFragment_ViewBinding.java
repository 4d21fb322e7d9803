/*
 * Binds PastNoodlesFragment's finish icon, refresh wrapper, list and date text. Taps on both the
 * date text and the down arrow go to the same onViewClicked(View), which receives the tapped view
 * and tells them apart by id. The arrow has no field of its own and is held only by viewIvDown.
 * unbind() nulls the four fields and detaches both listeners.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class PastNoodlesFragment_ViewBinding implements Unbinder {
  private PastNoodlesFragment target;

  /**
   * Both views are kept so unbind() can remove the listeners from them; viewTvDate is the same
   * view as mTvDate.
   */
  private View viewTvDate;
  private View viewIvDown;

  @UiThread
  public PastNoodlesFragment_ViewBinding(final PastNoodlesFragment target, View source) {
    this.target = target;

    View view;
    target.mIvFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'mIvFinish'", ImageView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Each view gets a separate debouncing listener, but both call the same handler, so the
    // handler has to branch on the id of p0.
    view = Utils.findRequiredView(source, R.id.tv_date, "method 'onViewClicked'");
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClicked'");
    viewIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PastNoodlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFinish = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
    target.mTvDate = null;

    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIvDown.setOnClickListener(null);
    viewIvDown = null;
  }
}
