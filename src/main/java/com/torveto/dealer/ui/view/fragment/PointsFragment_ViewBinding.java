/*
 * Butter Knife binding for PointsFragment. Its constructor looks up the tab layout, the pager and
 * the action bar in the inflated view and assigns them to the fragment's fields; unbind sets those
 * fields back to null. findRequiredViewAsType throws if an id is missing or has the wrong view
 * type, and the quoted field name goes into the error message.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class PointsFragment_ViewBinding implements Unbinder {
  private PointsFragment target;

  @UiThread
  public PointsFragment_ViewBinding(PointsFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_points, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_points, "field 'mVp'", ViewPager.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsFragment target = this.target;
    // target is set to null after the first unbind, so a second call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
    target.mXab = null;
  }
}
