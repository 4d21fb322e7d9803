/*
 * Connects the fragment's action bar field to the view with id xab and clears it again on unbind.
 * A second unbind throws, because the first call nulls the stored target.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class LiveVerifyingFragment_ViewBinding implements Unbinder {
  private LiveVerifyingFragment target;

  @UiThread
  public LiveVerifyingFragment_ViewBinding(LiveVerifyingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the view is missing or is not an XActionBar.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVerifyingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
  }
}
