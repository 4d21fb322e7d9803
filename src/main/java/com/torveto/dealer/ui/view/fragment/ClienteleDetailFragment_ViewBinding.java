/*
 * Connects a fragment to views in an inflated layout and hands it click events from three of them.
 * The constructor looks up each view by its resource id and stores it in a field of the target
 * fragment. The phone, message and deal views also get debounced click listeners that all forward
 * to the fragment's single onClick. Those three views are kept in this object so that unbind,
 * which may run only once, can clear every fragment field and remove the listeners again.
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

import com.torveto.dealer.R;
import com.torveto.dealer.widget.ScoreView;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.roundprogressbar.RoundProgressBar;
import com.youth.xframe.widget.NoScrollListView;

public class ClienteleDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ClienteleDetailFragment target;

  /**
   * Kept so unbind can remove this view's listener after the fragment's own mTvPhone field has
   * been set to null.
   */
  private View phoneView;

  /**
   * Kept for the same reason as phoneView, for the mTvMsg view.
   */
  private View msgView;

  /**
   * Kept for the same reason as phoneView, for the rl_deal view.
   */
  private View dealView;

  @UiThread
  public ClienteleDetailFragment_ViewBinding(final ClienteleDetailFragment target, View source) {
    this.target = target;

    // The third argument only describes the binding; the library puts it in the exception message
    // when the lookup fails.
    target.xab = Utils.findRequiredViewAsType(source, R.id.xab, "field 'xab'", XActionBar.class);
    target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    target.tv_h = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tv_h'", TextView.class);
    target.tv_a = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tv_a'", TextView.class);
    target.tv_b = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tv_b'", TextView.class);
    target.tv_c = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tv_c'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.rl_pay_type = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rl_pay_type'", RelativeLayout.class);
    // The field is rL_is_new_car while the id is rl_is_new_car; only the id has to match the
    // layout.
    target.rL_is_new_car = Utils.findRequiredViewAsType(source, R.id.rl_is_new_car, "field 'rL_is_new_car'", RelativeLayout.class);
    target.rl_is_local = Utils.findRequiredViewAsType(source, R.id.rl_is_local, "field 'rl_is_local'", RelativeLayout.class);
    target.tv_quan_kuan = Utils.findRequiredViewAsType(source, R.id.tv_quan_kuan, "field 'tv_quan_kuan'", TextView.class);
    target.tv_dai_kuan = Utils.findRequiredViewAsType(source, R.id.tv_dai_kuan, "field 'tv_dai_kuan'", TextView.class);
    target.tv_new_car = Utils.findRequiredViewAsType(source, R.id.tv_new_car, "field 'tv_new_car'", TextView.class);
    target.tv_not_new_car = Utils.findRequiredViewAsType(source, R.id.tv_not_new_car, "field 'tv_not_new_car'", TextView.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_not_local = Utils.findRequiredViewAsType(source, R.id.tv_not_local, "field 'tv_not_local'", TextView.class);
    target.rl_remark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rl_remark'", RelativeLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.ll_add_car = Utils.findRequiredViewAsType(source, R.id.ll_add_car, "field 'll_add_car'", LinearLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.no_scroll_list_view = Utils.findRequiredViewAsType(source, R.id.no_scroll_list_view, "field 'no_scroll_list_view'", NoScrollListView.class);
    target.nslv_operation_history = Utils.findRequiredViewAsType(source, R.id.nslv_operation_history, "field 'nslv_operation_history'", NoScrollListView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.iv_schedule = Utils.findRequiredViewAsType(source, R.id.iv_schedule, "field 'iv_schedule'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The field names and ids need not line up: mRpb1 binds R.id.rpb_small, while mRpb2 and mRpb3
    // bind rpb2 and rpb3.
    target.mRpb1 = Utils.findRequiredViewAsType(source, R.id.rpb_small, "field 'mRpb1'", RoundProgressBar.class);
    target.mRpb2 = Utils.findRequiredViewAsType(source, R.id.rpb2, "field 'mRpb2'", RoundProgressBar.class);
    target.mRpb3 = Utils.findRequiredViewAsType(source, R.id.rpb3, "field 'mRpb3'", RoundProgressBar.class);
    target.mScoreview = Utils.findRequiredViewAsType(source, R.id.scoreview, "field 'mScoreview'", ScoreView.class);
    target.mTvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'mTvScore1'", TextView.class);
    target.mTvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'mTvScore2'", TextView.class);
    target.mTvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'mTvScore3'", TextView.class);
    // A clickable view is found once as a plain View and then cast. That same object fills the
    // fragment field, is stored for unbind and receives the listener. The description names both
    // the field and the onClick method, so a failure message points at both uses.
    View view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // Without this reference unbind could not reach the view to clear its listener.
    phoneView = view;
    // The debouncing listener ignores a click that comes while an earlier click is still being
    // handled. It then calls doClick, which passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the fragment must tell the sources apart
        // by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    // The local view is reused here; phoneView already holds the earlier view, so overwriting the
    // local loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg' and method 'onClick'");
    target.mTvMsg = Utils.castView(view, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_stay = Utils.findRequiredViewAsType(source, R.id.tv_stay, "field 'tv_stay'", TextView.class);
    target.tv_reach = Utils.findRequiredViewAsType(source, R.id.tv_reach, "field 'tv_reach'", TextView.class);
    target.tv_trade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tv_trade'", TextView.class);
    target.tv_lose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tv_lose'", TextView.class);
    target.tv_invalid = Utils.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tv_invalid'", TextView.class);
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_state_upload = Utils.findRequiredViewAsType(source, R.id.tv_state_upload, "field 'tv_state_upload'", TextView.class);
    // Same pattern as the phone and message views; rl_deal is a RelativeLayout, so the whole row
    // area is clickable.
    view = Utils.findRequiredView(source, R.id.rl_deal, "field 'rl_deal' and method 'onClick'");
    target.rl_deal = Utils.castView(view, R.id.rl_deal, "field 'rl_deal'", RelativeLayout.class);
    dealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.rl_score = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rl_score'", RelativeLayout.class);
    target.rl_urgency = Utils.findRequiredViewAsType(source, R.id.rl_urgency, "field 'rl_urgency'", RelativeLayout.class);
    target.rl_broker = Utils.findRequiredViewAsType(source, R.id.rl_broker, "field 'rl_broker'", RelativeLayout.class);
    target.tv_broker = Utils.findRequiredViewAsType(source, R.id.tv_broker, "field 'tv_broker'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the fields and listeners here stay
   * in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // fragment.
    ClienteleDetailFragment target = this.target;
    // A second call throws an IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the check above.
    this.target = null;

    // Setting every bound field to null drops the fragment's references to the view hierarchy, so
    // the views can be released while the fragment object stays alive.
    target.xab = null;
    target.ll_my = null;
    target.tv_h = null;
    target.tv_a = null;
    target.tv_b = null;
    target.tv_c = null;
    target.tv_d = null;
    target.rl_pay_type = null;
    target.rL_is_new_car = null;
    target.rl_is_local = null;
    target.tv_quan_kuan = null;
    target.tv_dai_kuan = null;
    target.tv_new_car = null;
    target.tv_not_new_car = null;
    target.tv_local = null;
    target.tv_not_local = null;
    target.rl_remark = null;
    target.tv_remark = null;
    target.ll_add_car = null;
    target.rl_time = null;
    target.no_scroll_list_view = null;
    target.nslv_operation_history = null;
    target.tv_follow = null;
    target.iv_schedule = null;
    target.tv_user_name = null;
    target.tv_phone_number = null;
    target.tv_address = null;
    target.mRpb1 = null;
    target.mRpb2 = null;
    target.mRpb3 = null;
    target.mScoreview = null;
    target.mTvScore1 = null;
    target.mTvScore2 = null;
    target.mTvScore3 = null;
    target.mTvPhone = null;
    target.mTvMsg = null;
    target.tv_stay = null;
    target.tv_reach = null;
    target.tv_trade = null;
    target.tv_lose = null;
    target.tv_invalid = null;
    target.rl_car = null;
    target.tv_car_name = null;
    target.tv_car_type = null;
    target.iv_car = null;
    target.tv_state_upload = null;
    target.rl_deal = null;
    target.iv_gender = null;
    target.tv_choose = null;
    target.rl_score = null;
    target.rl_urgency = null;
    target.rl_broker = null;
    target.tv_broker = null;
    target.ll_bottom = null;

    // The anonymous listeners capture target. Removing them drops the views' reference back to the
    // fragment. The stored views are used because the fragment fields were nulled above.
    phoneView.setOnClickListener(null);
    phoneView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    dealView.setOnClickListener(null);
    dealView = null;
  }
}
