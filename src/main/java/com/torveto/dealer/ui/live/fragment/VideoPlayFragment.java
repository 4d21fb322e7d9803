/*
 * Plays one video, chosen by id, and lists the car series linked to it below a header showing the
 * title and publish date. The id arrives in the open bundle and is read in onPre. Pulling to
 * refresh asks the presenter for the detail, and the answer comes back in onDetailSuccess or
 * onDetailFail. On success the player is set up and started if the network check passes, a static
 * user-action listener is installed, and the series list replaces the adapter's contents.
 * onDestroy clears that listener and releases playback.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.carcenter.video.XUserAction;
import com.carcenter.video.XVideoPlayerDesign;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.VideoDetailEntity;
import com.torveto.dealer.bean.live.VideoSerial;
import com.torveto.dealer.statistics.utils.NetUtil;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseListFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.VideoPlayInter;
import com.torveto.dealer.ui.presenter.VideoPlayPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

public class VideoPlayFragment extends BaseListFragment<VideoPlayPresenter, VideoSerial> implements VideoPlayInter {

    /**
     * The id travels as the videoId bundle extra, which onPre reads back.
     */
    public static void open(ActivityHelper father, int videoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        XFragmentContainerActivity.open(father, VideoPlayFragment.class.getName(), bundle, 0);
    }


    @Override
    public VideoPlayPresenter getPresenter() {
        return new VideoPlayPresenter(this);
    }

    @BindView(R.id.vpv)
    XVideoPlayerDesign mVpv;
    @BindView(R.id.xab)
    XActionBar mXab;

    @Override
    protected void onPre() {
        super.onPre();
        // Stored so the refresh listener's getDetail call can fetch this video.
        mVideoId = getArguments().getInt("videoId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    private View headerView;

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_video_play_serial;
    }

    @Override
    public View getHeader() {
        // Kept in a field because onDetailSuccess later fills this header's title, time and car
        // section. A detail result arriving before getHeader runs would find it null.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_video_play, null);
        return headerView;
    }

    @Override
    public void initOtherViews() {
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDetail(mVideoId);
            }
        });

        mXab.hasFinishBtn(getActivity());
        mVpv.hideShare(true);
    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The user-action listener is static, so clearing it stops later player events from
        // reaching this destroyed fragment's finish call.
        XVideoPlayerDesign.setXUserAction(null);
        if (!Judge.isEmpty(mVpv)) {
            XVideoPlayerDesign.releaseAllVideos();
        }
    }

    @Override
    public void adapterBindData(final XViewHolder holder, final VideoSerial mData, final int pos) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), mData.getBottompicImgUrl());
        holder.setText(R.id.tv_name, mData.getSerialName());
        holder.setText(R.id.tv_price, mData.getDealerpricedesc());
    }

    @Override
    public void onItemClickOpen(VideoSerial videoSerial, int i) {

    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    private int mVideoId;

    /////////net
    @Override
    public void onDetailSuccess(VideoDetailEntity s) {
        mRefreshView.stopRefresh(true);
        // 播放器
        if (NetUtil.checkNet()) {
            this.mVpv.setUp(s.getVideo().getQiniuBqUrl(), 0, s.getVideo().getTitle());
            //load img
            XImage.getInstance().load(this.mVpv.thumbImageView, s.getVideo().getCoverpic());
            this.mVpv.startVideoWithWorning();
            // A player event of type 107 closes the screen; all other types are ignored.
            XVideoPlayerDesign.setXUserAction(new XUserAction() {
                @Override
                public void onEvent(int type, Object url, int screen, Object... objects) {
                    switch (type) {
                        case 107:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            XToast.error("网络错误，请检查网络设置");
        }
        ((TextView) headerView.findViewById(R.id.tv_title)).setText(s.getVideo().getTitle());
        ((TextView) headerView.findViewById(R.id.tv_time)).setText(XDateUtils.millis2String(s.getVideo().getPublishtime(), "MM-dd"));
        // A non-empty series list shows the car section and replaces the adapter's items. An empty
        // list hides the section and leaves the adapter unchanged.
        if (s.getSerial().size() != 0) {
            headerView.findViewById(R.id.ll_car).setVisibility(View.VISIBLE);
            mAdapter.clear();
            mAdapter.addAll(s.getSerial());
        } else {
            headerView.findViewById(R.id.ll_car).setVisibility(View.GONE);
        }
    }


    @Override
    public void onDetailFail(String msg) {
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }
}
