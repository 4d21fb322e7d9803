/*
 * Lists videos from VideoUtils in a two-column grid and returns the tapped video's path to the
 * caller with result code 135. Loading is posted to a Handler, so it runs after initView has
 * attached the adapter. The fragment keeps its own copy of the items in mData, which the click
 * listener indexes by position.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.VideoInfoBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.view.adapter.VideoSelectorAdapter;
import com.torveto.dealer.utils.VideoUtils;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoSelectorFragment extends BaseFragment {

    /**
     * Mirrors the adapter's items in the same order; clicks read paths from here, so this list and
     * the adapter must be refilled together.
     */
    private List<VideoInfoBean> mData = new ArrayList<>();
    private VideoSelectorAdapter mAdapter;

    public static void openForResult(ActivityHelper activityHelper) {
        // 135 is both the request code here and the result code set on selection, so callers match
        // on 135.
        XFragmentContainerActivity.openForResult(activityHelper, VideoSelectorFragment.class.getName(), null, 135, 0);
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.xab)
    XActionBar mAb;

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_selector;
    }

    @Override
    public void initView(View view) {
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("选择视频");
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new VideoSelectorAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Posting defers the video query until initView returns instead of running it inline while
        // the view is being set up.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Both lists are cleared and refilled from the same query, which keeps a click's
                // position valid for mData.
                mAdapter.clear();
                mData.clear();
                mData.addAll(VideoUtils.getVideoInfoList(getContext()));
                mAdapter.addAll(mData);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The selected item's path goes back to the caller under "path".
                intent.putExtra("path", mData.get(position).getPath());
                getActivity().setResult(135, intent);
                finish();
            }
        });
    }
}
