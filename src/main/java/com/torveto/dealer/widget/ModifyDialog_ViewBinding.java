package com.torveto.dealer.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class ModifyDialog_ViewBinding implements Unbinder {
  private ModifyDialog target;

  @UiThread
  public ModifyDialog_ViewBinding(ModifyDialog target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mEtContent = null;
  }
}
