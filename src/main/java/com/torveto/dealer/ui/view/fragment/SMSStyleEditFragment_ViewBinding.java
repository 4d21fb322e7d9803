/*
 * Binds SMSStyleEditFragment's action bar, title and content inputs, count label and send button
 * into its fields. No click or text listeners are attached here, so unbind() only nulls these five
 * fields and throws on a repeated call.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class SMSStyleEditFragment_ViewBinding implements Unbinder {
  private SMSStyleEditFragment target;

  @UiThread
  public SMSStyleEditFragment_ViewBinding(SMSStyleEditFragment target, View source) {
    this.target = target;

    // Lookups go in order. The first missing id or wrong class throws and leaves the remaining
    // fields unassigned.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSStyleEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above.
    this.target = null;

    target.mXab = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mTvNum = null;
    target.mBtSend = null;
  }
}
