/*
 * Binds the views of QuotationBigPictureFragment: a zoomable PhotoView, the top and bottom bars,
 * the name, avatar and phone number, the card area, a divider, and the build and SMS labels. Taps
 * on the call icon, the SMS row and the build row all go to one onClick(View). The three clickable
 * views are remembered so unbind() can detach their listeners after nulling the thirteen fields.
 * The handler receives the tapped view and has to tell the three sources apart by id.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.torveto.dealer.R;

public class QuotationBigPictureFragment_ViewBinding implements Unbinder {
  private QuotationBigPictureFragment target;

  /**
   * iv_call is also bound to the field iv_call. rl_sms and rl_build have no field and are
   * reachable only through these references.
   */
  private View viewIvCall;
  private View viewRlSms;
  private View viewRlBuild;

  @UiThread
  public QuotationBigPictureFragment_ViewBinding(final QuotationBigPictureFragment target, View source) {
    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rl_top_layout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rl_top_layout'", RelativeLayout.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.ll_made_card = Utils.findRequiredViewAsType(source, R.id.ll_made_card, "field 'll_made_card'", LinearLayout.class);
    // The layout id is spelled devider while the field is mDivider. It is looked up as a plain
    // View, so any view class matches.
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.devider, "field 'mDivider'", View.class);
    target.mTvBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'mTvBuild'", TextView.class);
    target.mTvSms = Utils.findRequiredViewAsType(source, R.id.tv_sms, "field 'mTvSms'", TextView.class);
    // Found a second time, untyped, for the listener; it is the same view as the iv_call field.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onClick'");
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each clickable gets its own debouncing listener instance, yet all three call the same target
    // method.
    view = Utils.findRequiredView(source, R.id.rl_sms, "method 'onClick'");
    viewRlSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_build, "method 'onClick'");
    viewRlBuild = view;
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
    QuotationBigPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.tv = null;
    target.rl_top_layout = null;
    target.iv_call = null;
    target.pv = null;
    target.iv_back = null;
    target.mTvName = null;
    target.mIvAvatar = null;
    target.tv_phone_number = null;
    target.ll_made_card = null;
    target.mDivider = null;
    target.mTvBuild = null;
    target.mTvSms = null;

    // Listeners are removed after the fields are cleared. The saved view references still point at
    // the views, so this order does not matter.
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
    viewRlSms.setOnClickListener(null);
    viewRlSms = null;
    viewRlBuild.setOnClickListener(null);
    viewRlBuild = null;
  }
}
