/*
 * Connects AboutFragment to its layout. The constructor looks up two required views in the
 * inflated source and writes them into the fragment's fields mAb and mTv, and unbind clears them
 * again; after that, a second unbind throws.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.mAb = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mAb'", XActionBar.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing this.target first makes the binding single-use, so a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAb = null;
    target.mTv = null;
  }
}
