/*
 * Plays back a recorded live session in a TXLivePlayer bound to the on-screen video view, with a
 * seek bar, play/pause buttons and a panel about the host. open packs a stream URL and live id
 * into the arguments; onPre reads them, initView builds the player and asks the presenter for the
 * session info, and onResume starts the argument URL. When the presenter reports success, the info
 * is stored and a message on mHandler fills the panel and starts the player on the info's replay
 * URL. Player progress events drive the seek bar except while the user drags it, and onPause and
 * onDestroy stop the player.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.torveto.dealer.GlideApp;
import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.LiveInfoEvent;
import com.torveto.dealer.ui.inter.LiveReplyInter;
import com.torveto.dealer.ui.presenter.LiveReplyPresenter;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.ShareDialog;

public class LiveReplyFragment extends BaseFragment<LiveReplyPresenter> implements ITXLivePlayListener, LiveReplyInter {

    /**
     * Created in initView and set to null in onDestroy; the handler's null check relies on that to
     * skip work after teardown.
     */
    private TXLivePlayer mTxlpPlayer;
    private ShareDialog sd;
    private String mUrl;
    private int liveId;
    @BindView(R.id.tv_play_total)
    TextView mTvTotal;
    @BindView(R.id.tv_play_cur)
    TextView mTvCur;
    @BindView(R.id.sb_progress)
    SeekBar mSeekBar;
    @BindView(R.id.rl_dealer)
    RelativeLayout mRlDealer;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_car)
    TextView mTvCarName;
    @BindView(R.id.tv_dealer_name)
    TextView mTvDealer;
    @BindView(R.id.rtmproom_video_0)
    TXCloudVideoView mTXCV;
    @BindView(R.id.rtmproom_share_btn)
    Button rtmproom_share_btn;
    @BindView(R.id.btn_say)
    Button btn_say;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.bt_to_stop)
    Button bt_to_stop;
    @BindView(R.id.bt_to_play)
    Button bt_to_play;
    /**
     * Session info from the presenter. It is null until success runs, which is why the chat button
     * and the handler both check it.
     */
    private LiveInfoEvent mInfo;
    /**
     * True between the user touching and releasing the seek bar. While it is set, progress events
     * leave the bar and time labels alone so the thumb does not snap back under the finger.
     */
    private boolean mStartSeek = false;

    /**
     * Both values travel in the arguments bundle under the keys "url" and "liveId", which onPre
     * reads back.
     */
    public static void open(ActivityHelper helper, String url, int liveId) {
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putInt("liveId",liveId);
        XFragmentContainerActivity.open(helper, LiveReplyFragment.class.getName(), bundle, 0);

    }

    @Override
    public LiveReplyPresenter getPresenter() {
        return new LiveReplyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_reply;
    }

    @Override
    protected void onPre() {
        mUrl= getArguments().getString("url");
        // A bundle without "liveId" yields 0 here, and that 0 is the id later passed to the
        // presenter.
        liveId= getArguments().getInt("liveId");
    }

    @Override
    public void initView(View view) {
        // Adds the keep-screen-on flag to the host activity's window so the display stays awake
        // during playback.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTxlpPlayer = new TXLivePlayer(this.getContext());
        mTxlpPlayer.setPlayerView(mTXCV);
        mTxlpPlayer.setConfig(new TXLivePlayConfig());
        mTxlpPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        // The request is asynchronous; its answer arrives in success or fail, not here.
        presenter.getInfo(liveId);
        rtmproom_share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the info arrives, or when it has no account token, a tap does nothing.
                if (!Judge.isEmpty(mInfo) && !Judge.isEmpty(mInfo.getAccountToken())) {
                    IMActivity.open(getContext(), mInfo.getAccountToken());
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Fires for user drags and for setProgress calls alike, so the current-time label
                // follows the thumb while dragging; a progress of 125 shows as "02:05".
                mTvCur.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only on release, to the thumb's position. That position uses the player's
                // own progress units, because setMax and setProgress are fed the reported values
                // directly.
                mStartSeek = false;
                if (null != mTxlpPlayer)
                    mTxlpPlayer.seek(seekBar.getProgress());
            }
        });
        bt_to_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_to_stop resumes playback here, and bt_to_play pauses below; each click hides
                // the clicked button and shows the other.
                mTxlpPlayer.resume();
                bt_to_stop.setVisibility(View.INVISIBLE);
                bt_to_play.setVisibility(View.VISIBLE);
            }
        });
        bt_to_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxlpPlayer.pause();
                bt_to_play.setVisibility(View.INVISIBLE);
                bt_to_stop.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: it reattaches the listener and calls startPlay on the argument URL
        // again. It is skipped when the URL is empty.
        if (!Judge.isEmpty(mTxlpPlayer) && !Judge.isEmpty(mUrl)) {
            mTxlpPlayer.setPlayListener(this);
            mTxlpPlayer.startPlay(mUrl, 2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops on every pause, and the next onResume calls startPlay again;
        // mTXCV.onPause passes the pause on to the video view.
        mTxlpPlayer.stopPlay(false);
        mTXCV.onPause();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Progress events carry position and total length in the bundle, both shown as mm:ss.
        // Minutes are not wrapped into hours, so a duration of 3725 prints as "62:05".
        if (TXLiveConstants.PLAY_EVT_PLAY_PROGRESS == event) {
            if (mStartSeek) {
                return;
            }
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            mTvCur.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            mTvTotal.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            // setMax comes before setProgress so the new position is not clamped by an older,
            // smaller maximum.
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(progress);
            // Each progress tick shows bt_to_play, the button that pauses, since playback is
            // running.
            bt_to_stop.setVisibility(View.INVISIBLE);
            bt_to_play.setVisibility(View.VISIBLE);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            finish();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            bt_to_play.setVisibility(View.INVISIBLE);
            bt_to_stop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sd != null) {
            sd.dismiss();
            sd = null;
        }
        if (!Judge.isEmpty(mTxlpPlayer)) {
            // Stops with true, unlike the false in onPause, and drops the reference so a late
            // handler message skips its work.
            mTxlpPlayer.stopPlay(true);
            mTxlpPlayer = null;
        }
    }

    /**
     * new Handler() binds to the looper of the thread that creates the fragment, so success may
     * post from any thread while the view updates run on that looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 is the only message this handler acts on, and success is what sends it.
            if (msg.what == 1000) {
                // The player check skips the update once onDestroy has cleared the player; the
                // avatar load is also skipped when no image URL is given.
                if (!Judge.isEmpty(mInfo) && !Judge.isEmpty(mTxlpPlayer)) {
                    if (!Judge.isEmpty(mInfo.getUserHeadImg()))
                        GlideApp.with(getContext())
                                .load(mInfo.getUserHeadImg())
                                .transform(new GlideCircleTransform(getContext()))
                                .into(mIvAvatar);

                    mTvName.setText(mInfo.getUserName());
                    mTvCarName.setText("车型：" + mInfo.getSerialName());
                    // The view count gets the "人" suffix, so 58 becomes "58人".
                    mTvNum.setText(mInfo.getViewCount() + "人");
                    mTxlpPlayer.setPlayListener(LiveReplyFragment.this);
                    // Starts the info's replay URL with play type 3, in place of whatever onResume
                    // started with type 2.
                    mTxlpPlayer.startPlay(mInfo.getHuifangUrl(), 3);
                    // The dealer row appears only when a dealer name is present; otherwise GONE
                    // removes its space from the layout.
                    if (!Judge.isEmpty(mInfo.getDealerName())) {

                        mRlDealer.setVisibility(View.VISIBLE);
                        mTvDealer.setText(mInfo.getDealerName());
                    } else {
                        mRlDealer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void success(LiveInfoEvent liveInfoEvent) {
        // Stores the info and leaves all view work to the handler message instead of touching
        // views here.
        mInfo = liveInfoEvent;
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void fail(String error) {

    }
}
