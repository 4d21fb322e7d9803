/*
 * Binds the activity's pager and sliding layer fields to views found by id, and clears them again
 * on unbind. Binding must happen first, and unbind may run only once for each binding.
 */
package com.torveto.dealer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XNoSwipeViewPager;
import com.torveto.dealer.widget.XSlidingLayer;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", XNoSwipeViewPager.class);
    target.mLayer = Utils.findRequiredViewAsType(source, R.id.layer, "field 'mLayer'", XSlidingLayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so no fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayer = null;
  }
}
