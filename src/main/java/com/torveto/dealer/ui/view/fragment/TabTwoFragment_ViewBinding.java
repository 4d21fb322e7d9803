/*
 * Attaches the search row, action bar, list, refresh view and filter label from the layout to the
 * matching TabTwoFragment fields, and nulls them all on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an exception if the id is missing or has another
 * view type. filter_tv is taken from the id tv_filter.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class TabTwoFragment_ViewBinding implements Unbinder {
  private TabTwoFragment target;

  @UiThread
  public TabTwoFragment_ViewBinding(TabTwoFragment target, View source) {
    this.target = target;

    target.rl_search_to_fragment = Utils.findRequiredViewAsType(source, R.id.rl_search_to_fragment, "field 'rl_search_to_fragment'", RelativeLayout.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", XActionBar.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refresh_View = Utils.findRequiredViewAsType(source, R.id.refresh_View, "field 'refresh_View'", RefreshView.class);
    target.filter_tv = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filter_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFragment target = this.target;
    // Calling unbind twice throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_search_to_fragment = null;
    target.action_bar = null;
    target.recycle_view = null;
    target.refresh_View = null;
    target.filter_tv = null;
  }
}
