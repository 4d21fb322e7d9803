/*
 * Binds VerifyLiveFragment's views to its fields and routes clicks from seven of them to the
 * fragment's single onViewClicked. The constructor first fills the nine view fields, then looks up
 * each clickable view, keeps it in its own field and sets a debouncing listener on it. unbind
 * nulls the fragment's fields and removes every listener through those kept views. It can run once
 * only, and it needs the constructor to have completed so that none of the kept views is null.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class VerifyLiveFragment_ViewBinding implements Unbinder {
  private VerifyLiveFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later, since the
   * fragment's fields do not cover all of them.
   */
  private View viewBt;
  private View viewRlAvatar;
  private View viewRlGender;
  private View viewLl2;
  private View viewLlId1;
  private View viewLlId2;
  private View viewLl1;

  @UiThread
  public VerifyLiveFragment_ViewBinding(final VerifyLiveFragment target, View source) {
    this.target = target;

    // Reused for every click lookup below; each lookup throws when its id is absent from the
    // layout.
    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEt'", EditText.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    target.mBt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mBt'", Button.class);
    target.mIvId1 = Utils.findRequiredViewAsType(source, R.id.iv_id1, "field 'mIvId1'", ImageView.class);
    target.mIvId2 = Utils.findRequiredViewAsType(source, R.id.iv_id2, "field 'mIvId2'", ImageView.class);
    // R.id.bt is the same view already bound to mBt; it is looked up again as a plain View to
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.bt, "method 'onViewClicked'");
    viewBt = view;
    // Every bound view calls the same onViewClicked with itself, so the fragment has to tell them
    // apart by p0's id. The debouncing listener ignores a further click that comes too soon after
    // one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    viewRlAvatar = view;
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
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id1, "method 'onViewClicked'");
    viewLlId1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_id2, "method 'onViewClicked'");
    viewLlId2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClicked'");
    viewLl1 = view;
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
    VerifyLiveFragment target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXab = null;
    target.mEt = null;
    target.mTvGender = null;
    target.mIv = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mBt = null;
    target.mIvId1 = null;
    target.mIvId2 = null;

    // Dropping each listener frees the view from the anonymous listener that holds the fragment;
    // after that the kept reference is nulled as well.
    viewBt.setOnClickListener(null);
    viewBt = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
    viewRlGender.setOnClickListener(null);
    viewRlGender = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLlId1.setOnClickListener(null);
    viewLlId1 = null;
    viewLlId2.setOnClickListener(null);
    viewLlId2 = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
  }
}
