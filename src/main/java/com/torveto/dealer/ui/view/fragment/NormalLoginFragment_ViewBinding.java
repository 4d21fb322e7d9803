/*
 * Binds the seven views of NormalLoginFragment's login form into its fields: the phone and
 * password inputs, their clear icons, the show-password icon, the forgot-password text and the
 * send button. No click or text listeners are attached here. unbind() only nulls the seven fields
 * and refuses a second call.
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

public class NormalLoginFragment_ViewBinding implements Unbinder {
  private NormalLoginFragment target;

  @UiThread
  public NormalLoginFragment_ViewBinding(NormalLoginFragment target, View source) {
    this.target = target;

    // If a lookup throws, the fields before it stay assigned and the later ones stay unset, so a
    // failed constructor leaves the fragment partly bound.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mIvClearPhone = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_password, "field 'mIvClearPassword'", ImageView.class);
    target.mIvSeePassword = Utils.findRequiredViewAsType(source, R.id.iv_see_password, "field 'mIvSeePassword'", ImageView.class);
    target.mTvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mEtPassword = null;
    target.mIvClearPassword = null;
    target.mIvSeePassword = null;
    target.mTvForget = null;
    target.mBtSend = null;
  }
}
