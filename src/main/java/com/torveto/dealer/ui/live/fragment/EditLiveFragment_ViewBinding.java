/*
 * Connects an EditLiveFragment to its inflated layout. The constructor looks up the action bar,
 * the list and the button by id and stores them in the fragment's fields, and unbind clears them
 * again. unbind may run only once.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class EditLiveFragment_ViewBinding implements Unbinder {
  private EditLiveFragment target;

  @UiThread
  public EditLiveFragment_ViewBinding(EditLiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted string names the field in that error.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mRecyclerView = null;
    target.mBt = null;
  }
}
