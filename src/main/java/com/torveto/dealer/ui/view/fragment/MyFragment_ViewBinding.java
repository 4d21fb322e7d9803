/*
 * Wires MyFragment to its layout. Seven view fields come from required ids. Six row views, with
 * ids rl_avatar, rl_gender, rl_year, rl_alipay, rl_id and rl_tag, each get a debouncing listener
 * that passes the clicked view to the fragment's onViewClicked. The rows are stored in this
 * binding, not in the fragment, so unbind can remove their listeners after clearing the seven
 * fields. Unbind is single-use and throws on a second call.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept only for unbind, which removes each listener and then drops the row.
   */
  private View viewRlAvatar;
  private View viewRlGender;
  private View viewRlYear;
  private View viewRlAlipay;
  private View viewRlId;
  private View viewRlTag;

  /**
   * target is final because every anonymous listener captures it; the constructor must run on the
   * main thread.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view has another type.
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTvYear'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    // All six rows call the same onViewClicked, so the fragment must branch on the id of the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    viewRlAvatar = view;
    // A second tap that lands before the listener's posted re-enable task has run on the main
    // thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onViewClicked'");
    viewRlGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_year, "method 'onViewClicked'");
    viewRlYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    viewRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_id, "method 'onViewClicked'");
    viewRlId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onViewClicked'");
    viewRlTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is nulled before any other work, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mIv = null;
    target.mTvAlipay = null;
    target.mTvGender = null;
    target.mTvTag = null;
    target.mTvYear = null;
    target.mTvId = null;

    // Each row's listener holds the fragment; clearing it leaves no reference from the view to the
    // fragment.
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
    viewRlGender.setOnClickListener(null);
    viewRlGender = null;
    viewRlYear.setOnClickListener(null);
    viewRlYear = null;
    viewRlAlipay.setOnClickListener(null);
    viewRlAlipay = null;
    viewRlId.setOnClickListener(null);
    viewRlId = null;
    viewRlTag.setOnClickListener(null);
    viewRlTag = null;
  }
}
