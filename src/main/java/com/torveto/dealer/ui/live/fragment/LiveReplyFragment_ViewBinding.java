/*
 * Connects LiveReplyFragment's annotated view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in source and assigns the result to the
 * matching field. Utils.findRequiredViewAsType fails when a view is absent or of the wrong type,
 * naming the field in its message. unbind sets each of those fields back to null and drops the
 * target, so the fragment stops referencing the views.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torveto.dealer.R;

public class LiveReplyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to detect a second call.
   */
  private LiveReplyFragment target;

  @UiThread
  public LiveReplyFragment_ViewBinding(LiveReplyFragment target, View source) {
    this.target = target;

    // Each lookup is independent, so their order does not matter; the quoted string only appears
    // in the error raised when the id is missing or the type does not match.
    target.mRlDealer = Utils.findRequiredViewAsType(source, R.id.rl_dealer, "field 'mRlDealer'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSeekBar'", SeekBar.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_play_total, "field 'mTvTotal'", TextView.class);
    target.mTvCur = Utils.findRequiredViewAsType(source, R.id.tv_play_cur, "field 'mTvCur'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCarName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvDealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mTvDealer'", TextView.class);
    target.mTXCV = Utils.findRequiredViewAsType(source, R.id.rtmproom_video_0, "field 'mTXCV'", TXCloudVideoView.class);
    target.rtmproom_share_btn = Utils.findRequiredViewAsType(source, R.id.rtmproom_share_btn, "field 'rtmproom_share_btn'", Button.class);
    target.btn_say = Utils.findRequiredViewAsType(source, R.id.btn_say, "field 'btn_say'", Button.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.bt_to_stop = Utils.findRequiredViewAsType(source, R.id.bt_to_stop, "field 'bt_to_stop'", Button.class);
    target.bt_to_play = Utils.findRequiredViewAsType(source, R.id.bt_to_play, "field 'bt_to_play'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReplyFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double teardown shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; listeners that initView set on these views stay attached to the
    // views themselves.
    target.mRlDealer = null;
    target.mSeekBar = null;
    target.mTvTotal = null;
    target.mTvCur = null;
    target.mTvCarName = null;
    target.mTvNum = null;
    target.mTvName = null;
    target.mIvAvatar = null;
    target.mTvDealer = null;
    target.mTXCV = null;
    target.rtmproom_share_btn = null;
    target.btn_say = null;
    target.iv_close = null;
    target.bt_to_stop = null;
    target.bt_to_play = null;
  }
}
