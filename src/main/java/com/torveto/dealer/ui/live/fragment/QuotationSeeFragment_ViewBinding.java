/*
 * Attaches the read-only quotation views to a QuotationSeeFragment's fields and detaches them on
 * unbind. The constructor must complete before the fragment uses any of the thirteen fields,
 * because each one stays null until it is assigned here.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class QuotationSeeFragment_ViewBinding implements Unbinder {
  private QuotationSeeFragment target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType. It throws an IllegalStateException quoting the
   * field name when the id is absent from source or the view is not of the requested class, so a
   * layout change that drops or retypes any of these ids fails at bind time.
   */
  @UiThread
  public QuotationSeeFragment_ViewBinding(QuotationSeeFragment target, View source) {
    this.target = target;

    // Direct assignment into the fragment requires these fields to be non-private, which is why
    // the fragment declares them package-visible with @BindView.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTvCar1 = Utils.findRequiredViewAsType(source, R.id.tv_car1, "field 'mTvCar1'", TextView.class);
    target.mTvCar2 = Utils.findRequiredViewAsType(source, R.id.tv_car2, "field 'mTvCar2'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNaked = Utils.findRequiredViewAsType(source, R.id.tv_naked, "field 'mTvNaked'", TextView.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mTvShangpai = Utils.findRequiredViewAsType(source, R.id.tv_shangpai, "field 'mTvShangpai'", TextView.class);
    target.mTvChuku = Utils.findRequiredViewAsType(source, R.id.tv_chuku, "field 'mTvChuku'", TextView.class);
    target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'mTvDecorate'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so calling unbind twice throws instead of repeating.
    // Afterwards the fragment must not touch these views until it is bound again.
    QuotationSeeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mTvCar1 = null;
    target.mTvCar2 = null;
    target.mTvPrice = null;
    target.mTvNaked = null;
    target.mTvTax = null;
    target.mTvShangpai = null;
    target.mTvChuku = null;
    target.mTvInsurance = null;
    target.mTvTime = null;
    target.mTvDecorate = null;
    target.mTvNote = null;
    target.mTvTotal = null;
  }
}
