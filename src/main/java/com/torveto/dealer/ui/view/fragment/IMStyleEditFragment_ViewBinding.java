/*
 * Looks up the five views of IMStyleEditFragment by id, including the default-flag checkbox, and
 * assigns them to its fields; unbind nulls them. findRequiredViewAsType throws if an id is absent
 * or the view has the wrong type. Unbinding twice is rejected.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class IMStyleEditFragment_ViewBinding implements Unbinder {
  private IMStyleEditFragment target;

  @UiThread
  public IMStyleEditFragment_ViewBinding(IMStyleEditFragment target, View source) {
    this.target = target;

    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBt'", Button.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMStyleEditFragment target = this.target;
    // Guards against a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEt = null;
    target.mCb = null;
    target.mBt = null;
    target.mTvNum = null;
  }
}
