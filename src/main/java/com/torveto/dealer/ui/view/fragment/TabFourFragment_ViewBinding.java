/*
 * Binds the views of a TabFourFragment layout to the fragment's fields and sends taps on ten row
 * views to the fragment's onViewClicked, then undoes both in unbind. The constructor looks up each
 * id under the given root view. A missing view, or one of the wrong class, makes the Utils lookup
 * throw, and its message names the field or method that needed it. Each clickable view is also
 * kept in a field of this class so that unbind can detach its listener. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveto.dealer.R;

public class TabFourFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. unbind sets it to null, which is how a repeated call is
   * detected.
   */
  private TabFourFragment target;

  /**
   * These ten views are kept here only so unbind can remove their click listeners. The fragment
   * gets no field for them, except rl_mission and rl_live, which it also receives as mRlMission
   * and mRlLive.
   */
  private View viewRlUser;
  private View viewRlMyshop;
  private View viewRlScoreMall;
  private View viewRlPoints;
  private View viewRlMission;
  private View viewRlLive;
  private View viewRlPublicClue;
  private View viewRlSystem;
  private View viewRlFeedback;
  private View viewRlSetting;

  @UiThread
  public TabFourFragment_ViewBinding(final TabFourFragment target, View source) {
    this.target = target;

    View view;
    // Eight fields are assigned directly on the fragment. Each lookup checks both that the view
    // exists and that it is of the given class.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'mTvDealer'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    // The same rl_mission view is bound here as a field and below as a click source, so the
    // fragment can change it and still get its taps.
    target.mRlMission = Utils.findRequiredViewAsType(source, R.id.rl_mission, "field 'mRlMission'", RelativeLayout.class);
    target.mTvMission = Utils.findRequiredViewAsType(source, R.id.tv_mission, "field 'mTvMission'", TextView.class);
    target.mRlLive = Utils.findRequiredViewAsType(source, R.id.rl_live, "field 'mRlLive'", RelativeLayout.class);
    target.mIvLiveDot = Utils.findRequiredViewAsType(source, R.id.iv_live_dot, "field 'mIvLiveDot'", ImageView.class);
    // The local variable view is reused for each clickable row. DebouncingOnClickListener passes a
    // tap on to doClick, but skips repeated taps that arrive too close together.
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
    viewRlUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows call the same method with the tapped view, so onViewClicked has to tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myshop, "method 'onViewClicked'");
    viewRlMyshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score_mall, "method 'onViewClicked'");
    viewRlScoreMall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_points, "method 'onViewClicked'");
    viewRlPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mission, "method 'onViewClicked'");
    viewRlMission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_live is also bound to the field mRlLive above, and it forwards its taps the same way as
    // the other rows.
    view = Utils.findRequiredView(source, R.id.rl_live, "method 'onViewClicked'");
    viewRlLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_public_clue, "method 'onViewClicked'");
    viewRlPublicClue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system, "method 'onViewClicked'");
    viewRlSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    viewRlSetting = view;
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
    // The fragment is copied to a local variable before the field is cleared, so its view fields
    // can still be reset below.
    TabFourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the old view tree.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDealer = null;
    target.mTvIntegral = null;
    target.mRlMission = null;
    target.mTvMission = null;
    target.mRlLive = null;
    target.mIvLiveDot = null;

    // Each listener is removed before its field is cleared. Otherwise the view would keep an
    // anonymous listener that still refers to the fragment.
    viewRlUser.setOnClickListener(null);
    viewRlUser = null;
    viewRlMyshop.setOnClickListener(null);
    viewRlMyshop = null;
    viewRlScoreMall.setOnClickListener(null);
    viewRlScoreMall = null;
    viewRlPoints.setOnClickListener(null);
    viewRlPoints = null;
    viewRlMission.setOnClickListener(null);
    viewRlMission = null;
    viewRlLive.setOnClickListener(null);
    viewRlLive = null;
    viewRlPublicClue.setOnClickListener(null);
    viewRlPublicClue = null;
    viewRlSystem.setOnClickListener(null);
    viewRlSystem = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
  }
}
