/*
 * Binds a LiveShowAcitvity to its view tree. Eighteen views go into the activity's fields: the
 * chat list, the TXCloudVideoView with id rtmproom_video_0, five control frames, the name, car,
 * count and notice labels, the dealer views and the avatar row. Six clickable controls are routed
 * to the activity's onClick. One constructor takes the activity alone and searches its window's
 * decor view, the other takes any root. unbind clears every field and listener, and throws if
 * called again.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torveto.dealer.R;
import com.torveto.dealer.widget.AvatarListLayout;

public class LiveShowAcitvity_ViewBinding implements Unbinder {
  private LiveShowAcitvity target;

  /**
   * These click targets are kept only so that unbind can detach them. None of their ids is also
   * bound to a field, so the binding holds the only references.
   */
  private View viewRtmproomShareBtn;
  private View viewChatBtnView;
  private View viewRtmproomCameraSwitcherBtn;
  private View viewRtmproomMuteBtn;
  private View viewCloseBtn;
  private View viewRtmproomCarBtn;

  @UiThread
  public LiveShowAcitvity_ViewBinding(LiveShowAcitvity target) {
    // The window's decor view serves as the root. It holds the layout only after setContentView,
    // and before that the lookups below throw on missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveShowAcitvity_ViewBinding(final LiveShowAcitvity target, View source) {
    this.target = target;

    View view;
    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'mChatListView'", ListView.class);
    target.mTXCV = Utils.findRequiredViewAsType(source, R.id.rtmproom_video_0, "field 'mTXCV'", TXCloudVideoView.class);
    // The mute, camera, car, share and close frames are bound by ids distinct from the clickable
    // rtmproom_*_btn and close_btn views below. A layout change must keep both sets of ids
    // present, or construction throws.
    target.mBtMute = Utils.findRequiredViewAsType(source, R.id.mute_btn_view, "field 'mBtMute'", FrameLayout.class);
    target.mBtSwichCamera = Utils.findRequiredViewAsType(source, R.id.camera_switch_view, "field 'mBtSwichCamera'", FrameLayout.class);
    target.mBtCar = Utils.findRequiredViewAsType(source, R.id.car_view, "field 'mBtCar'", FrameLayout.class);
    target.mBtShare = Utils.findRequiredViewAsType(source, R.id.share_btn_view, "field 'mBtShare'", FrameLayout.class);
    target.mBtClose = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'mBtClose'", FrameLayout.class);
    // mBtMsg is the rtmproom_chat_btn text view, while the chat click goes to chat_btn_view, so
    // both ids must exist.
    target.mBtMsg = Utils.findRequiredViewAsType(source, R.id.rtmproom_chat_btn, "field 'mBtMsg'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mTvCarName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'mTvNotify'", TextView.class);
    target.mIvDealer = Utils.findRequiredViewAsType(source, R.id.iv_dealer, "field 'mIvDealer'", ImageView.class);
    target.mTvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mTvDealerName'", TextView.class);
    target.mRlDealer = Utils.findRequiredViewAsType(source, R.id.rl_dealer, "field 'mRlDealer'", RelativeLayout.class);
    target.mRlSerial = Utils.findRequiredViewAsType(source, R.id.rl_serial, "field 'mRlSerial'", RelativeLayout.class);
    target.mAvatarIcons = Utils.findRequiredViewAsType(source, R.id.fl_icons, "field 'mAvatarIcons'", AvatarListLayout.class);
    view = Utils.findRequiredView(source, R.id.rtmproom_share_btn, "method 'onClick'");
    viewRtmproomShareBtn = view;
    // Once a click passes, clicks on any debouncing listener are ignored until a reset posted to
    // the clicked view runs. Tapping share and then close before that reset runs delivers only the
    // share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six controls call the same onClick with the clicked view, which is how the activity
        // tells mute, camera switch, car, share, chat and close apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_btn_view, "method 'onClick'");
    viewChatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_camera_switcher_btn, "method 'onClick'");
    viewRtmproomCameraSwitcherBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_mute_btn, "method 'onClick'");
    viewRtmproomMuteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmproom_car_btn, "method 'onClick'");
    viewRtmproomCarBtn = view;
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
    LiveShowAcitvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above reject a second unbind, and the remaining lines
    // use the local copy.
    this.target = null;

    target.mChatListView = null;
    target.mTXCV = null;
    target.mBtMute = null;
    target.mBtSwichCamera = null;
    target.mBtCar = null;
    target.mBtShare = null;
    target.mBtClose = null;
    target.mBtMsg = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvCarName = null;
    target.mTvNum = null;
    target.mTvNotify = null;
    target.mIvDealer = null;
    target.mTvDealerName = null;
    target.mRlDealer = null;
    target.mRlSerial = null;
    target.mAvatarIcons = null;

    // Each anonymous listener captures the activity, so removing it stops a view that outlives
    // unbind from keeping the activity reachable.
    viewRtmproomShareBtn.setOnClickListener(null);
    viewRtmproomShareBtn = null;
    viewChatBtnView.setOnClickListener(null);
    viewChatBtnView = null;
    viewRtmproomCameraSwitcherBtn.setOnClickListener(null);
    viewRtmproomCameraSwitcherBtn = null;
    viewRtmproomMuteBtn.setOnClickListener(null);
    viewRtmproomMuteBtn = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewRtmproomCarBtn.setOnClickListener(null);
    viewRtmproomCarBtn = null;
  }
}
