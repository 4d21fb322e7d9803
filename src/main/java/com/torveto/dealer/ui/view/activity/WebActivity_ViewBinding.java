/*
 * Binds WebActivity's container and action bar fields by id and sets them back to null on unbind,
 * which may happen only once.
 */
package com.torveto.dealer.ui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // The field WbContainer takes the view whose id is fl_container; the field name and the id
    // differ.
    target.WbContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'WbContainer'", FrameLayout.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.WbContainer = null;
    target.mXab = null;
  }
}
