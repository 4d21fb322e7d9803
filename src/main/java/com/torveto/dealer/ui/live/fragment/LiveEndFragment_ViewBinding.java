/*
 * Binds a LiveEndFragment to its layout. Seven text views and two buttons go into fields, and five
 * clickable views are wired to the fragment's single onClick: replay, back, uncommit, commit and
 * share. unbind undoes both halves, nulling the fields and detaching each listener.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class LiveEndFragment_ViewBinding implements Unbinder {
  private LiveEndFragment target;

  /**
   * These are kept only so that unbind can remove the listeners. bt_uncommit has no fragment
   * field, so this is the only reference the binding has to it.
   */
  private View viewBtReplay;
  private View viewTvBack;
  private View viewBtUncommit;
  private View viewBtCommit;
  private View viewTvShare;

  @UiThread
  public LiveEndFragment_ViewBinding(final LiveEndFragment target, View source) {
    this.target = target;

    View view;
    target.mTvViewNum = Utils.findRequiredViewAsType(source, R.id.tv_view_num, "field 'mTvViewNum'", TextView.class);
    target.mTvClueNum = Utils.findRequiredViewAsType(source, R.id.tv_clue_num, "field 'mTvClueNum'", TextView.class);
    target.mTvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'mTvShareNum'", TextView.class);
    target.mTvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_newattention_num, "field 'mTvAttentionNum'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    target.mBtCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mBtCommit'", Button.class);
    target.mBtReplay = Utils.findRequiredViewAsType(source, R.id.bt_replay, "field 'mBtReplay'", Button.class);
    // bt_replay is looked up a second time by id rather than by reusing mBtReplay, and both
    // lookups return the view with that id. Here the description marks it as serving onClick in
    // any missing-view error.
    view = Utils.findRequiredView(source, R.id.bt_replay, "method 'onClick'");
    viewBtReplay = view;
    // The debouncing listener lets one click through, then ignores clicks on every debouncing
    // listener until a re-enable posted to the clicked view runs on the main thread. A quick
    // double tap on replay therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the one onClick serves all five controls and must tell
        // them apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_uncommit, "method 'onClick'");
    viewBtUncommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    viewBtCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewTvShare = view;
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
    LiveEndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewNum = null;
    target.mTvClueNum = null;
    target.mTvShareNum = null;
    target.mTvAttentionNum = null;
    target.mTvTime = null;
    target.mTvBack = null;
    target.mTvShare = null;
    target.mBtCommit = null;
    target.mBtReplay = null;

    // Each anonymous listener holds the fragment, so clearing it stops a surviving view from
    // keeping the fragment reachable.
    viewBtReplay.setOnClickListener(null);
    viewBtReplay = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewBtUncommit.setOnClickListener(null);
    viewBtUncommit = null;
    viewBtCommit.setOnClickListener(null);
    viewBtCommit = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
