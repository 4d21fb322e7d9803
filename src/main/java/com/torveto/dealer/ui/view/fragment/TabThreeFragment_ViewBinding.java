/*
 * Binds six views of a TabThreeFragment layout to its fields: two text views, a status image, a
 * SlidingTabLayout, a ViewPager and a LinearLayout. unbind clears them again. Each lookup throws
 * if the id is missing or the view is not of the expected class. unbind is allowed only once; a
 * second call throws IllegalStateException.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;

public class TabThreeFragment_ViewBinding implements Unbinder {
  private TabThreeFragment target;

  @UiThread
  public TabThreeFragment_ViewBinding(TabThreeFragment target, View source) {
    this.target = target;

    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    // The tab layout and the pager are looked up here but not linked to each other in this class.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_three, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_three, "field 'mVp'", ViewPager.class);
    target.ll_online = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind call fails at the check above.
    this.target = null;

    target.tv_left = null;
    target.iv_status = null;
    target.mTab = null;
    target.mVp = null;
    target.ll_online = null;
    target.tv_right = null;
  }
}
