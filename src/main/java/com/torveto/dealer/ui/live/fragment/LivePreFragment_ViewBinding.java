/*
 * Binds a LivePreFragment's action bar into a field and routes clicks on five views (tv_live,
 * bt_setting, ll_preheat, tv2 and tv3) to the fragment's onViewClicked. None of the five is kept
 * in a fragment field. The binding holds them itself so that unbind can detach their listeners and
 * then drop them.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;
import com.torveto.dealer.widget.XActionBar;

public class LivePreFragment_ViewBinding implements Unbinder {
  private LivePreFragment target;

  private View viewTvLive;
  private View viewBtSetting;
  private View viewLlPreheat;
  private View viewTv2;
  private View viewTv3;

  @UiThread
  public LivePreFragment_ViewBinding(final LivePreFragment target, View source) {
    this.target = target;

    View view;
    target.mXab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'mXab'", XActionBar.class);
    // findRequiredView needs no type, because a click target only has to be a View. A missing id
    // still throws, so the layout must contain all five views.
    view = Utils.findRequiredView(source, R.id.tv_live, "method 'onViewClicked'");
    viewTvLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share onViewClicked and are told apart by the view passed in. The
        // debouncing wrapper lets only the first of several clicks through until the main thread
        // runs the posted re-enable.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_setting, "method 'onViewClicked'");
    viewBtSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_preheat, "method 'onViewClicked'");
    viewLlPreheat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'onViewClicked'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv3, "method 'onViewClicked'");
    viewTv3 = view;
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
    LivePreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing steps makes a repeated unbind throw, while the local copy
    // lets the following lines still reach the fragment.
    this.target = null;

    target.mXab = null;

    viewTvLive.setOnClickListener(null);
    viewTvLive = null;
    viewBtSetting.setOnClickListener(null);
    viewBtSetting = null;
    viewLlPreheat.setOnClickListener(null);
    viewLlPreheat = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
  }
}
