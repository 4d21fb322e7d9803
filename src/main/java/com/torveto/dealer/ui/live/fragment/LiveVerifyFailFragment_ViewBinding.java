/*
 * Looks up the action bar, a text view and a button in a LiveVerifyFailFragment's layout and
 * stores them in its fields, and unbind sets them back to null. No listeners are attached here, so
 * any click handling is the fragment's own.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class LiveVerifyFailFragment_ViewBinding implements Unbinder {
  private LiveVerifyFailFragment target;

  @UiThread
  public LiveVerifyFailFragment_ViewBinding(LiveVerifyFailFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVerifyFailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing means a second unbind hits the guard and throws.
    this.target = null;

    target.mXab = null;
    target.mTv = null;
    target.mBt = null;
  }
}
