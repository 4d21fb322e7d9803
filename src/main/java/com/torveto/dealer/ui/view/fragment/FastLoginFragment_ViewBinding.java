/*
 * Binds six of FastLoginFragment's fields to required views in source: two EditTexts, a Button, a
 * TextView and two ImageViews. Unbind nulls all six. The binding attaches no listeners, so unbind
 * has nothing to detach.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class FastLoginFragment_ViewBinding implements Unbinder {
  private FastLoginFragment target;

  /**
   * Must be called on the main thread, with an inflated layout that contains every id below.
   */
  @UiThread
  public FastLoginFragment_ViewBinding(FastLoginFragment target, View source) {
    this.target = target;

    // Each call throws with the quoted field name if its id is absent or the view is of a
    // different class.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mIvClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    target.mIvClearCode = Utils.findRequiredViewAsType(source, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginFragment target = this.target;
    // Nulling target first makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mBtSend = null;
    target.mTvSend = null;
    target.mIvClearPhone = null;
    target.mIvClearCode = null;
  }
}
