/*
 * Attaches nine views from the fragment's layout to fields of a TabTwoFilterFragment, then clears
 * those fields again on unbind. The constructor looks up each view by id under source through
 * Utils.findRequiredViewAsType, which fails with an exception if the view is absent or has a
 * different type. mLlClick is taken from the id ll.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.NoScrollGridView;

public class TabTwoFilterFragment_ViewBinding implements Unbinder {
  private TabTwoFilterFragment target;

  @UiThread
  public TabTwoFilterFragment_ViewBinding(TabTwoFilterFragment target, View source) {
    this.target = target;

    target.mGv1 = Utils.findRequiredViewAsType(source, R.id.gv1, "field 'mGv1'", NoScrollGridView.class);
    target.mGv2 = Utils.findRequiredViewAsType(source, R.id.gv2, "field 'mGv2'", NoScrollGridView.class);
    target.mGv3 = Utils.findRequiredViewAsType(source, R.id.gv3, "field 'mGv3'", NoScrollGridView.class);
    target.mGv4 = Utils.findRequiredViewAsType(source, R.id.gv4, "field 'mGv4'", NoScrollGridView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRlDone = Utils.findRequiredViewAsType(source, R.id.rl_done, "field 'mRlDone'", RelativeLayout.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", TextView.class);
    target.mLlClick = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLlClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFilterFragment target = this.target;
    // A second unbind throws instead of passing silently, so a doubled teardown call shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so this binding keeps no reference to the fragment even
    // before the fields are nulled.
    this.target = null;

    target.mGv1 = null;
    target.mGv2 = null;
    target.mGv3 = null;
    target.mGv4 = null;
    target.mTvReset = null;
    target.mTvNum = null;
    target.mRlDone = null;
    target.mTv4 = null;
    target.mLlClick = null;
  }
}
