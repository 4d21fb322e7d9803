/*
 * Binds a VideoSelectorFragment's RecyclerView and the action bar with id xab to its fields, and
 * nulls both in unbind. A missing or mistyped view makes the constructor throw. A repeated unbind
 * throws IllegalStateException.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class VideoSelectorFragment_ViewBinding implements Unbinder {
  private VideoSelectorFragment target;

  @UiThread
  public VideoSelectorFragment_ViewBinding(VideoSelectorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The action bar comes from id xab but is stored in the field mAb.
    target.mAb = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mAb'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAb = null;
  }
}
