/*
 * Connects ToStartLiveFragment's five annotated view fields to the views in its inflated layout,
 * and later clears them. The constructor looks up each id in source and fails at once if a view is
 * missing or has the wrong type.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class ToStartLiveFragment_ViewBinding implements Unbinder {
  private ToStartLiveFragment target;

  @UiThread
  public ToStartLiveFragment_ViewBinding(ToStartLiveFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mTvLive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToStartLiveFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRecyclerView = null;
    target.mTvShare = null;
    target.mTvEdit = null;
    target.mTvLive = null;
  }
}
