/*
 * Binds the views of an UploadBillFragment to its fields and sends taps on three of them to the
 * fragment's onClick, then undoes both in unbind. bt_submit, iv_bill and rl_bill_bt are each
 * looked up twice: once as a typed field and once as a click source. They end up on the same view
 * object. The clickable views are also stored here, so unbind can clear their listeners after the
 * fragment's fields are gone. A second unbind call throws IllegalStateException.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class UploadBillFragment_ViewBinding implements Unbinder {
  private UploadBillFragment target;

  /**
   * These three view fields exist only so unbind can detach the listeners.
   */
  private View viewBtSubmit;
  private View viewIvBill;
  private View viewRlBillBt;

  @UiThread
  public UploadBillFragment_ViewBinding(final UploadBillFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mTvWorning = Utils.findRequiredViewAsType(source, R.id.tv_worning, "field 'mTvWorning'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvBill = Utils.findRequiredViewAsType(source, R.id.iv_bill, "field 'mIvBill'", ImageView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'mBtSubmit'", Button.class);
    // rl_bill_bt is bound as a LinearLayout under the field name mRLUpload. A different class in
    // the layout would make this lookup throw.
    target.mRLUpload = Utils.findRequiredViewAsType(source, R.id.rl_bill_bt, "field 'mRLUpload'", LinearLayout.class);
    // The submit button found here is the same view already assigned to mBtSubmit.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call onClick with the tapped view, so the fragment has to branch on
        // its id. Debouncing skips repeated taps that come in too close together.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bill, "method 'onClick'");
    viewIvBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill_bt, "method 'onClick'");
    viewRlBillBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a repeated unbind call fails at the check above.
    this.target = null;

    target.mXab = null;
    target.mTvCarName = null;
    target.mTvWorning = null;
    target.mTvUserName = null;
    target.mIvBill = null;
    target.mBtSubmit = null;
    target.mRLUpload = null;

    // Each listener is removed before its reference is dropped, so no view keeps a listener that
    // still points at the fragment.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewIvBill.setOnClickListener(null);
    viewIvBill = null;
    viewRlBillBt.setOnClickListener(null);
    viewRlBillBt = null;
  }
}
