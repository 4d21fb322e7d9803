/*
 * Binds the add button of PreheatListFragment on top of the bindings made by the base list
 * binding. The constructor looks the button up by id, and unbind clears it before handing over to
 * the base unbind.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseListFragment_ViewBinding;

public class PreheatListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PreheatListFragment target;

  @UiThread
  public PreheatListFragment_ViewBinding(PreheatListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreheatListFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlAdd = null;

    super.unbind();
  }
}
