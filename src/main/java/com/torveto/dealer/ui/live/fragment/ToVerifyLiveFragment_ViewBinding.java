/*
 * Connects ToVerifyLiveFragment's title bar and button fields to their views by id, failing at
 * once if either is missing or has the wrong type. unbind nulls both fields and throws if it is
 * called again.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class ToVerifyLiveFragment_ViewBinding implements Unbinder {
  private ToVerifyLiveFragment target;

  @UiThread
  public ToVerifyLiveFragment_ViewBinding(ToVerifyLiveFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToVerifyLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mBt = null;
  }
}
