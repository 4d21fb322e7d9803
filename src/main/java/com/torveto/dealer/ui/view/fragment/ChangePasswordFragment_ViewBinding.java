/*
 * Binds ChangePasswordFragment to its layout by copying five required views from source into the
 * fragment's fields, and unbind clears all five. No listeners are attached in this binding, so
 * unbind has nothing to detach.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws with the quoted field name in the message.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'mIvClearPassword'", ImageView.class);
    target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
    target.mIvSeePassword = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'mIvSeePassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second call throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEtPassword = null;
    target.mIvClearPassword = null;
    target.mBtSend = null;
    target.mIvSeePassword = null;
  }
}
