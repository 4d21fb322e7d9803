/*
 * Binds the tab strip, pager and action bar of a QuotationManageFragment by resource id, and nulls
 * them again on unbind. A missing id or wrong view type fails during construction with an
 * IllegalStateException that names the field.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class QuotationManageFragment_ViewBinding implements Unbinder {
  private QuotationManageFragment target;

  @UiThread
  public QuotationManageFragment_ViewBinding(QuotationManageFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'mTab'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_common, "field 'mVp'", ViewPager.class);
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    QuotationManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mVp = null;
    target.mXab = null;
  }
}
