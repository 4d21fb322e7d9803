/*
 * Wires CarMessageFragment to its inflated layout. The constructor fills eleven view fields from
 * required ids, then attaches a debouncing click listener to five row views. Each listener passes
 * the clicked view to the fragment's single onClick, which must tell the rows apart by the view it
 * receives. Each row view is also kept in a field of this binding so unbind can detach its
 * listener, and unbind may run only once.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class CarMessageFragment_ViewBinding implements Unbinder {
  private CarMessageFragment target;

  /**
   * These row views are held only so unbind can remove the listeners attached in the constructor;
   * they are never written into the fragment.
   */
  private View viewLlChooseCar;
  private View viewLlRegisterDate;
  private View viewLlUpkeepDate;
  private View viewLlTciEndTime;
  private View viewLlCiEndTime;

  /**
   * Must run on the main thread; target is final because each anonymous listener below captures
   * it.
   */
  @UiThread
  public CarMessageFragment_ViewBinding(final CarMessageFragment target, View source) {
    this.target = target;

    // Reused for each clickable row in turn, before its value is copied to the matching field.
    View view;
    // Each lookup throws with the quoted field name in its message if the id is absent from source
    // or the view is of another type.
    target.action_bar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'action_bar'", XActionBar.class);
    target.mEtPlateNum = Utils.findRequiredViewAsType(source, R.id.et_platenum, "field 'mEtPlateNum'", EditText.class);
    target.mEtVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'mEtVin'", EditText.class);
    target.mEtVen = Utils.findRequiredViewAsType(source, R.id.et_ven, "field 'mEtVen'", EditText.class);
    target.mTvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'mTvTax'", TextView.class);
    target.mTvRegTime = Utils.findRequiredViewAsType(source, R.id.tv_regtime, "field 'mTvRegTime'", TextView.class);
    target.mTvCiEndTime = Utils.findRequiredViewAsType(source, R.id.tv_ci_end_time, "field 'mTvCiEndTime'", TextView.class);
    target.mEtInsurer = Utils.findRequiredViewAsType(source, R.id.et_insurer, "field 'mEtInsurer'", EditText.class);
    target.mTvNextTime = Utils.findRequiredViewAsType(source, R.id.nexttime, "field 'mTvNextTime'", TextView.class);
    target.mTvTciEndTime = Utils.findRequiredViewAsType(source, R.id.tv_tci_end_time, "field 'mTvTciEndTime'", TextView.class);
    target.mEt_nextkm = Utils.findRequiredViewAsType(source, R.id.et_nextkm, "field 'mEt_nextkm'", EditText.class);
    // Plain findRequiredView is enough here, since only setOnClickListener, which View itself
    // defines, is needed.
    view = Utils.findRequiredView(source, R.id.ll_choose_car, "method 'onClick'");
    viewLlChooseCar = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable task, posted to
    // the main thread, has run, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_date, "method 'onClick'");
    viewLlRegisterDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upkeep_date, "method 'onClick'");
    viewLlUpkeepDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tci_end_time, "method 'onClick'");
    viewLlTciEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ci_end_time, "method 'onClick'");
    viewLlCiEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarMessageFragment target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action_bar = null;
    target.mEtPlateNum = null;
    target.mEtVin = null;
    target.mEtVen = null;
    target.mTvTax = null;
    target.mTvRegTime = null;
    target.mTvCiEndTime = null;
    target.mEtInsurer = null;
    target.mTvNextTime = null;
    target.mTvTciEndTime = null;
    target.mEt_nextkm = null;

    // Removing each listener drops the row view's reference to the fragment, which the anonymous
    // class captured.
    viewLlChooseCar.setOnClickListener(null);
    viewLlChooseCar = null;
    viewLlRegisterDate.setOnClickListener(null);
    viewLlRegisterDate = null;
    viewLlUpkeepDate.setOnClickListener(null);
    viewLlUpkeepDate = null;
    viewLlTciEndTime.setOnClickListener(null);
    viewLlTciEndTime = null;
    viewLlCiEndTime.setOnClickListener(null);
    viewLlCiEndTime = null;
  }
}
