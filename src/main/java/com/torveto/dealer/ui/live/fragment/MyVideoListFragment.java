/*
 * Shows one type of the user's videos in a two-column pull-to-refresh grid, with paging, a tap
 * action, sharing and deletion. The type comes from the newInstance arguments. It selects what the
 * presenter loads, the id used to delete an item, the empty text and what a tap opens. List
 * results come back through onListSuccess and onListFail, which follow a rule: page 1 replaces the
 * rows and later pages append. Deletes report back through onDeleteSuccess and onDeleteFail.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.qa.RowsBean;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.MyVideoInter;
import com.torveto.dealer.ui.live.adapter.MyVideoAdapter;
import com.torveto.dealer.ui.presenter.MyVideoPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.ShareBean;
import com.torveto.dealer.widget.ShareDialog;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyVideoListFragment extends BaseFragment<MyVideoPresenter> implements XRecyclerViewAdapter.OnItemClickListener, MyVideoInter {
    /**
     * 0 selects live replays, and any other value takes the short-video branches.
     */
    private int mType;
    /**
     * Stores the type under the key "type", which onPre reads back, so the fragment recovers it
     * from its arguments bundle when re-created.
     */
    public static MyVideoListFragment newInstance(int mType) {
        MyVideoListFragment fragment = new MyVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        fragment.setArguments(bundle);
        return fragment;

    }
    @Override
    public MyVideoPresenter getPresenter() {
        return new MyVideoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_video_list;
    }

    @Override
    protected void onPre() {
        mType = getArguments().getInt("type");

    }

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    @Override
    public void initView(View rootView) {
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                presenter.getList(pageIndex, mType);
            }
        });
        mAdapter = new MyVideoAdapter(mRv);
        mAdapter.isLoadMore(false);
        mAdapter.setNoMoreText("没有更多视频了");
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getList(pageIndex, mType);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageIndex, mType);

            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 1;
                presenter.getList(pageIndex, mType);
            }
        });
        mAdapter.setOnItemClickListener(this);

        mRv.setAdapter(mAdapter);

        mAdapter.setOnDelListener(new MyVideoAdapter.OnDelListener() {
            @Override
            public void ondel(int position) {
                // The progress dialog stays up until onDeleteSuccess or onDeleteFail hides it.
                // Replays are deleted by live id and videos by video id. The row position travels
                // with the request so the success callback knows which row to drop.
                showProgressDialog();
                if (mType == 0)
                    presenter.deleteVideo(mAdapter.getDataLists().get(position).getLiveId(), position, 0);
                else
                    presenter.deleteVideo(mAdapter.getDataLists().get(position).getVideoId(), position, 1);
            }
        });

        mAdapter.setOnShareListener(new MyVideoAdapter.OnShareListener() {
            @Override
            public void onShareClick(int position) {
                RowsBean item = mAdapter.getDataLists().get(position);
                // Only a non-empty item opens the share dialog, built from the item's share title,
                // description, URL and image URL.
                if (!Judge.isEmpty(item)) {
                    ShareDialog shareDialog = new ShareDialog(getContext(), ShareBean.getShareBean(item.getShareTitle(), item.getShareDesc(), item.getShareUrl(), item.getShareImgUrl()));
                    shareDialog.show();

                }
            }
        });

    }

    private MyVideoAdapter mAdapter;
    /**
     * Next page to request, counted from 1. It advances only after a non-empty page, so a
     * load-more retry after a failure repeats the same page.
     */
    private int pageIndex = 1;

    @Override
    public void onItemClick(View itemView, int position) {
        RowsBean rb = mAdapter.getDataLists().get(position);
        if (mType == 0) {
            // Replays open the replay page with the replay URL and live id whatever their status.
            // Short videos branch on videoStatus.
            LiveReplyFragment.open(this, rb.getHuifangUrl(),rb.getLiveId());
        } else {
            // Example: status 2 plays the video, 1 shows an under-review notice, and any other
            // value, such as 3, reports that the review was rejected.
            if (rb.getVideoStatus() == 2) {
                VideoPlayFragment.open(this, rb.getVideoId());
            } else if (rb.getVideoStatus() == 1) {
                XToast.info("视频正在审核中");
            } else {
                XToast.error("视频审核被驳回");
            }

        }
    }


    @Override
    public void onListSuccess(boolean hasmore, List<RowsBean> s) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(s)) {
            // Example: a first page of 6 rows with hasmore false fills the grid, moves pageIndex
            // to 2, turns load-more off and calls showLoadComplete.
            if (pageIndex == 1) {
                mAdapter.clear();
                mAdapter.addAll(s);
                mAdapter.showContent();
            } else {
                mAdapter.addAll(s);
            }
            pageIndex++;
            mAdapter.isLoadMore(hasmore);
            if (!hasmore)
                mAdapter.showLoadComplete();

        } else {
            // Only an empty first page clears the grid and shows an empty message that depends on
            // the type.
            if (pageIndex == 1) {
                mAdapter.clear();
                if (mType == 0)
                    mAdapter.showEmpty("暂无直播回看");
                else
                    mAdapter.showEmpty("您还未上传视频哦！");
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        if (pageIndex == 1) {
            mAdapter.showError();
        } else {
            XToast.error(s);
        }
    }

    @Override
    public void onDeleteSuccess(int position) {
        hideProgressDialog();
        XToast.success("删除成功");
        // Drops the row at the position that was sent with the delete request.
        mAdapter.remove(position);
    }

    @Override
    public void onDeleteFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }


}
