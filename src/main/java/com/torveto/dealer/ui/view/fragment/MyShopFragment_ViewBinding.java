/*
 * Binds MyShopFragment's action bar, QR code image, avatar, message text and shop button from the
 * inflated layout into its fields, and sends taps on the shop button to the fragment's
 * onClick(View). The constructor does every lookup at once and throws if an id is missing or has
 * the wrong class. unbind() may then run once to drop the fields and the listener.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class MyShopFragment_ViewBinding implements Unbinder {
  private MyShopFragment target;

  /**
   * Kept only so unbind() can detach the click listener from the same view it was set on.
   */
  private View viewBtMyshop;

  @UiThread
  public MyShopFragment_ViewBinding(final MyShopFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQRCode'", ImageView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mBtMyShop = Utils.findRequiredViewAsType(source, R.id.bt_myshop, "field 'mBtMyShop'", Button.class);
    // This is the same view as mBtMyShop, fetched untyped for the listener. The debouncing
    // listener drops a repeat tap that arrives before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.bt_myshop, "method 'onClick'");
    viewBtMyshop = view;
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
    MyShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mQRCode = null;
    target.mIvAvatar = null;
    target.mTvMsg = null;
    target.mBtMyShop = null;

    viewBtMyshop.setOnClickListener(null);
    viewBtMyshop = null;
  }
}
