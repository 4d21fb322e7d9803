/*
 * Connects `MyShopPosterFragment`'s annotated view fields to the views of its inflated layout. The
 * constructor looks up each required view in `source` by id, casts it to the field's declared type
 * and assigns it to the target. `unbind` clears every one of those fields and the target
 * reference, and a second call fails.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class MyShopPosterFragment_ViewBinding implements Unbinder {
  private MyShopPosterFragment target;

  @UiThread
  public MyShopPosterFragment_ViewBinding(MyShopPosterFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from the layout or the view is not of
    // the given type. The quoted field name appears in that error.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIv'", ImageView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvSerial = Utils.findRequiredViewAsType(source, R.id.tv_serial, "field 'mTvSerial'", TextView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_set_avatar, "field 'mLlAvatar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShopPosterFragment target = this.target;
    // A second `unbind` on the same binding fails here, because the target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mIv = null;
    target.mIvCode = null;
    target.mTvName = null;
    target.mTvMobile = null;
    target.mTvDealer = null;
    target.mTvPosition = null;
    target.mTvSerial = null;
    target.mLlDownload = null;
    target.mLlShare = null;
    target.mLlAvatar = null;
  }
}
