/*
 * Connects the edit-quotation screen's widgets to a QuotationEditFragment and later releases them.
 * The constructor looks up each widget by resource id inside the inflated root and writes it
 * straight into the fragment's fields, so those fields must be visible from this package. unbind
 * nulls every one of those fields again. Construction must finish before the fragment touches any
 * of these views, and unbind may run only once per binding.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class QuotationEditFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; a null value means the binding has
     * already been released.
     */
    private QuotationEditFragment target;

    /**
     * Each lookup uses Utils.findRequiredViewAsType. It throws an IllegalStateException naming the
     * quoted field when the id is absent from source or the view is of another class, so a layout
     * lacking any of these ids fails here rather than later with a null.
     */
    @UiThread
    public QuotationEditFragment_ViewBinding(QuotationEditFragment target, View source) {
        this.target = target;

        target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
        target.mTvCar1 = Utils.findRequiredViewAsType(source, R.id.tv_car1, "field 'mTvCar1'", TextView.class);
        target.mTvCar2 = Utils.findRequiredViewAsType(source, R.id.tv_car2, "field 'mTvCar2'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        // The et_ inputs bound from here to mEtTotal and the tv_ views bound after mBtSend have
        // similar names, but each is a separate view that needs its own id in the layout.
        target.mEtNakedPrice = Utils.findRequiredViewAsType(source, R.id.et_naked_price, "field 'mEtNakedPrice'", EditText.class);
        target.mEtTax = Utils.findRequiredViewAsType(source, R.id.et_tax, "field 'mEtTax'", EditText.class);
        target.mEtShangpai = Utils.findRequiredViewAsType(source, R.id.et_shangpai, "field 'mEtShangpai'", EditText.class);
        target.mEtChuku = Utils.findRequiredViewAsType(source, R.id.et_chuku, "field 'mEtChuku'", EditText.class);
        target.mEtInsurance = Utils.findRequiredViewAsType(source, R.id.et_insurance, "field 'mEtInsurance'", EditText.class);
        target.mEtTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mEtTime'", EditText.class);
        target.mEtDecorate = Utils.findRequiredViewAsType(source, R.id.et_decorate, "field 'mEtDecorate'", EditText.class);
        target.mEtNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'mEtNote'", EditText.class);
        target.mEtTotal = Utils.findRequiredViewAsType(source, R.id.et_total, "field 'mEtTotal'", EditText.class);
        target.mBtSend = Utils.findRequiredViewAsType(source, R.id.bt_send, "field 'mBtSend'", Button.class);
        target.mTvNakedPrice = Utils.findRequiredViewAsType(source, R.id.tv_naked_price, "field 'mTvNakedPrice'", TextView.class);
        target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
        target.mTvShangpai = Utils.findRequiredViewAsType(source, R.id.tv_shangpai, "field 'mTvShangpai'", TextView.class);
        target.mTvChuku = Utils.findRequiredViewAsType(source, R.id.tv_chuku, "field 'mTvChuku'", TextView.class);
        target.mTvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'mTvInsurance'", TextView.class);
        target.mTvDecorate = Utils.findRequiredViewAsType(source, R.id.tv_decorate, "field 'mTvDecorate'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        // rl_time is cast to RelativeLayout, so that element must be a RelativeLayout or a
        // subclass of it.
        target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'mRlTime'", RelativeLayout.class);
    }

    /**
     * this.target is cleared before the fields, so a second call finds null and throws instead of
     * repeating. Afterwards the fragment must not use these views until it is bound again.
     */
    @Override
    @CallSuper
    public void unbind() {
        QuotationEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXab = null;
        target.mTvCar1 = null;
        target.mTvCar2 = null;
        target.mTvPrice = null;
        target.mEtNakedPrice = null;
        target.mEtTax = null;
        target.mEtShangpai = null;
        target.mEtChuku = null;
        target.mEtInsurance = null;
        target.mEtTime = null;
        target.mEtDecorate = null;
        target.mEtNote = null;
        target.mEtTotal = null;
        target.mBtSend = null;
        target.mTvNakedPrice = null;
        target.mTvTax = null;
        target.mTvShangpai = null;
        target.mTvChuku = null;
        target.mTvInsurance = null;
        target.mTvDecorate = null;
        target.mTvTotal = null;
        target.mRlTime = null;
    }
}
