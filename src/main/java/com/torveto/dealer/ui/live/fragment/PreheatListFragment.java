/*
 * Shows a paged list of preheat live sessions and lets the user add one, open one, or delete one
 * with a long press. The presenter's getList(pageIndex) fetches a page, and onListSuccess appends
 * it and advances pageIndex. That makes pageIndex the state shared by the first load, load-more,
 * retry and pull-to-refresh. Each row is labelled and coloured by comparing its begin time with
 * now, and sessions that began more than 24 hours ago are shown as expired and cannot be opened. A
 * delete remembers the row position until onCancelSuccess removes that row, and a 135/135 activity
 * result reloads the list.
 */
package com.torveto.dealer.ui.live.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PreheatListBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseListFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.PreheatInter;
import com.torveto.dealer.ui.presenter.PreheatListPresenter;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class PreheatListFragment extends BaseListFragment<PreheatListPresenter, PreheatListBean> implements PreheatInter {


    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    /**
     * Next page to request: starts at 1, goes back to 1 on pull-to-refresh, and goes up by one
     * after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the row most recently confirmed for deletion, which onCancelSuccess
     * reads to remove it.
     */
    private int deletePosition;

    @Override
    public PreheatListPresenter getPresenter() {
        return new PreheatListPresenter(this);
    }

    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, PreheatListFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preheat_list;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_preheat_list;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // Automatic refresh is turned off here because the first page is requested directly at the
        // end of this method.
        mRefreshView.setAutoRefresh(false);
        mAdapter.setNoMoreText("没有更多的预热场次了");
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both ask for pageIndex, which onListSuccess has already
                // moved past the last page loaded.
                presenter.getList(pageIndex);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageIndex);
            }
        });
        mRlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreheatFragment.openForResult(PreheatListFragment.this,0);
            }
        });
        presenter.getList(pageIndex);
    }

    @Override
    public void adapterBindData(XViewHolder holder, final PreheatListBean data, final int position) {

        //设置车型
        if (Judge.isEmpty(data.getLiveSerialName())) {
            holder.getView(R.id.tv_car).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_car).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_car, "直播车型：" + data.getLiveSerialName());
        }

        //设置时间

        holder.setText(R.id.tv_time, XDateUtils.millis2String(data.getLiveBeginTime(), "yyyy-MM-dd HH:mm"));

        // Expiry check in milliseconds: 1000*60*60*24 = 86,400,000. A session that began 25 hours
        // ago gets grey text and the expired message. One that began 2 hours ago gets the active
        // colours and the "time reached" message, and one in the future shows "not started".
        if (System.currentTimeMillis() - data.getLiveBeginTime() > 1000 * 60 * 60 * 24) {
            ((TextView) holder.getView(R.id.tv_car)).setTextColor(Color.parseColor("#cccccc"));
            ((TextView) holder.getView(R.id.tv_top)).setTextColor(Color.parseColor("#cccccc"));
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor("#cccccc"));
            holder.setText(R.id.tv_status, "超过24小时未开播，已失效");
        } else {
            ((TextView) holder.getView(R.id.tv_car)).setTextColor(Color.parseColor("#4a4a4a"));
            ((TextView) holder.getView(R.id.tv_top)).setTextColor(Color.parseColor("#333333"));
            ((TextView) holder.getView(R.id.tv_status)).setTextColor(Color.parseColor("#ff8a00"));
            if (data.getLiveBeginTime() > System.currentTimeMillis()) {
                holder.setText(R.id.tv_status, "未开始");
            } else {
                holder.setText(R.id.tv_status, "直播时间到，请开启直播");
            }
        }
        if (!Judge.isEmpty(data.getHotName())) {
            holder.setText(R.id.tv_top, data.getHotName());
        } else {
            holder.setText(R.id.tv_top, "点击后直接进入直播间开始直播");
        }
        // The listener is set again on every bind, so it captures the data and position of the row
        // currently shown in this holder.
        holder.getView(R.id.rl).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog("是否删除此预热直播？", "是", "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                        showProgressDialog();
                        presenter.canclePreheat(data.getHotId());
                        // The position is kept so the row can be removed once the presenter
                        // reports success; on failure it is only overwritten by the next delete.
                        deletePosition = position;
                    }
                });
                // Returning false does not mark the long press as consumed.
                return false;
            }
        });

    }
    @Override
    public void onPullToRefresh() {
        // Going back to page 1 makes onListSuccess clear the old rows before adding the new ones.
        pageIndex = 1;
        presenter.getList(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment resumes, for example after returning from the
        // add or status screens.
        mRefreshView.autoRefresh();
    }
    @Override
    public void onItemClickOpen(PreheatListBean data, int position) {
        // Same 24-hour rule as the row colouring, but in seconds (24*60*60 = 86,400), so an
        // expired row only shows a toast and is not opened.
        if ((System.currentTimeMillis() - data.getLiveBeginTime()) / 1000 > 24 * 60 * 60) {
            XToast.error("该预热场次已失效");
            return;
        }
        // openForResult uses request code 135, and the status screen answers with result 135 after
        // a cancel or an edit.
        PreheatStatusFragment.openForResult(this,data);
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return "预热直播";
    }


    @Override
    public void onListSuccess(List<PreheatListBean> list, boolean isLoadMore) {
        mRefreshView.stopRefresh(true);
        mAdapter.showContent();
        // A success while pageIndex is still 1 is a first-page response, so it replaces the rows
        // instead of appending to them.
        if (pageIndex == 1) {
            mData.clear();
        }
        mData.addAll(list);
        pageIndex++;
        // The flag from the presenter tells the adapter whether to keep offering load-more after
        // this page.
        if (isLoadMore) {
            mAdapter.isLoadMore(true);
        } else {
            mAdapter.isLoadMore(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListFail(String errorMsg) {
        mRefreshView.stopRefresh(true);
        // A non-empty error message only shows a toast and keeps the current rows; an empty one is
        // treated as "no sessions", so the list is cleared and the empty text is shown.
        if (!Judge.isEmpty(errorMsg)) {
            XToast.error(errorMsg);
        } else {
            mData.clear();
            mAdapter.showEmptyWithoutImg(getString(R.string.preheat_no_empty));
        }
    }

    @Override
    public void onCancelSuccess(String hotId) {
        hideProgressDialog();
        // Removes the row saved in deletePosition when the delete was confirmed, rather than
        // looking it up by hotId.
        mAdapter.remove(deletePosition);
        XToast.success("删除成功");
    }

    @Override
    public void onCancelFail(String errorMsg) {
        hideProgressDialog();
        XToast.error(errorMsg);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 135; the status screen sets this result after a cancel or a
        // successful edit.
        if (requestCode==135&&resultCode==135){
            mRefreshView.autoRefresh();
        }
    }

}
