/*
 * Binds the views of an UpDateClienteleFragment form to the fragment's fields by id: an EditText
 * for the name, text views for sex and phone, an action bar and a LinearLayout. unbind releases
 * them. Each lookup throws if the view is absent or not of the expected class. unbind can succeed
 * only once; after that it throws IllegalStateException.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class UpDateClienteleFragment_ViewBinding implements Unbinder {
  private UpDateClienteleFragment target;

  @UiThread
  public UpDateClienteleFragment_ViewBinding(UpDateClienteleFragment target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", XActionBar.class);
    // ll_change_sex is only bound as a field here, and no click listener is set on it in this
    // class.
    target.ll_change_sex = Utils.findRequiredViewAsType(source, R.id.ll_change_sex, "field 'll_change_sex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpDateClienteleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes a second unbind call fail at the check above.
    this.target = null;

    target.et_name = null;
    target.tv_sex = null;
    target.tv_phone = null;
    target.action_bar = null;
    target.ll_change_sex = null;
  }
}
