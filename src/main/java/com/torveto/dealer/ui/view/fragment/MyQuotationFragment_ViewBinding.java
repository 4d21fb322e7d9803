/*
 * Binds the quotation fragment's view fields to views found by id in the inflated layout, and
 * clears them again. The constructor runs on the UI thread with the root view. unbind is meant to
 * be called once, after which every bound field of the fragment is null.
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
import com.torveto.dealer.widget.XActionBar;

public class MyQuotationFragment_ViewBinding implements Unbinder {
  /**
   * The target is held only until unbind, and a null target marks the bindings as already cleared.
   */
  private MyQuotationFragment target;

  @UiThread
  public MyQuotationFragment_ViewBinding(MyQuotationFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is absent or the view has another
    // type, and names the field in the message. A layout change therefore fails here rather than
    // as a later null.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", XActionBar.class);
    target.btn_answer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'btn_answer'", Button.class);
    target.et_real_car_price = Utils.findRequiredViewAsType(source, R.id.et_real_car_price, "field 'et_real_car_price'", EditText.class);
    target.et_tax_car = Utils.findRequiredViewAsType(source, R.id.et_tax_car, "field 'et_tax_car'", EditText.class);
    target.et_register_price = Utils.findRequiredViewAsType(source, R.id.et_register_price, "field 'et_register_price'", EditText.class);
    target.et_reduce_price = Utils.findRequiredViewAsType(source, R.id.et_reduce_price, "field 'et_reduce_price'", EditText.class);
    target.et_insurance_price = Utils.findRequiredViewAsType(source, R.id.et_insurance_price, "field 'et_insurance_price'", EditText.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.userLogo, "field 'userLogo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_price_official = Utils.findRequiredViewAsType(source, R.id.tv_price_official, "field 'tv_price_official'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car_series = Utils.findRequiredViewAsType(source, R.id.tv_car_series, "field 'tv_car_series'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuotationFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the views, so the fragment does not keep the old view tree
    // reachable through these fields.
    target.actionBar = null;
    target.btn_answer = null;
    target.et_real_car_price = null;
    target.et_tax_car = null;
    target.et_register_price = null;
    target.et_reduce_price = null;
    target.et_insurance_price = null;
    target.userLogo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_phone = null;
    target.tv_price_official = null;
    target.tv_city = null;
    target.tv_local = null;
    target.iv_car = null;
    target.tv_car_series = null;
  }
}
