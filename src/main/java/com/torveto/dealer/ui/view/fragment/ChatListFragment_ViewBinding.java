/*
 * Looks up the required RecyclerView with id recyclerview in source, assigns it to
 * ChatListFragment.mRecyclerView, and sets it back to null in unbind.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  @UiThread
  public ChatListFragment_ViewBinding(ChatListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // A repeated unbind throws; the constructor is the only place target is set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
