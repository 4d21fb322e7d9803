/*
 * Binds the views of a given root to the view fields of TabOneFilterFragment and clears them again
 * on unbind. The constructor looks up each id from the source view and assigns it to the matching
 * field on the target. unbind drops the target and nulls every one of those fields.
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

public class TabOneFilterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled, and is null once unbind has run.
   */
  private TabOneFilterFragment target;

  @UiThread
  public TabOneFilterFragment_ViewBinding(TabOneFilterFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under that id, and the string names the
    // field in the failure message when it does not.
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
    TabOneFilterFragment target = this.target;
    // A second unbind call is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding no longer holds the fragment.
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
