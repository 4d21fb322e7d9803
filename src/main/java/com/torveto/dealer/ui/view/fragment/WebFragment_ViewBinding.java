/*
 * Binds a WebFragment's FrameLayout container and its action bar from the layout by id, and clears
 * both in unbind. Each lookup throws if the view is missing or has another class. unbind throws
 * IllegalStateException if it is called again after the bindings were cleared.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  @UiThread
  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    // The container comes from id fl_container but is stored in the field WbContainer.
    target.WbContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'WbContainer'", FrameLayout.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WbContainer = null;
    target.mXab = null;
  }
}
