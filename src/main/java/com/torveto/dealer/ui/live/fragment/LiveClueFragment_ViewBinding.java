/*
 * Fills a LiveClueFragment's action bar, refresh wrapper and list fields from its layout and
 * empties them again on unbind. The constructor must run before the fragment touches those fields,
 * and unbind may run only once.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;

public class LiveClueFragment_ViewBinding implements Unbinder {
  private LiveClueFragment target;

  @UiThread
  public LiveClueFragment_ViewBinding(LiveClueFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", RefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveClueFragment target = this.target;
    // Reading target and then nulling it first means a second unbind finds null and throws instead
    // of clearing the fields twice, while the local copy keeps the fragment reachable for the
    // lines below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRefreshView = null;
    target.mRecyclerView = null;
  }
}
