/*
 * Shows a list of tasks that earn score rewards, below a fixed header line. Pull-to-refresh asks
 * the presenter for the task list, and the presenter answers through onTaskListSuccess or
 * onTaskListFailure. The fragment owns dailyRewardList and the adapter displays from it, so
 * success replaces its contents in place and notifies the adapter. Tapping a row's complete button
 * opens that task's link as a web page through RouteManager.
 */
package com.torveto.dealer.ui.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.DailyRewardEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.DailyRewardInter;
import com.torveto.dealer.ui.presenter.DailyRewardPresenter;
import com.torveto.dealer.ui.view.adapter.DailyRewardAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class DailyRewardFragment extends BaseFragment<DailyRewardPresenter> implements XRecyclerViewAdapter
        .OnItemChildClickListener, XRecyclerViewAdapter.OnItemClickListener, DailyRewardInter {

    /**
     * Shared with the adapter. It is created in onPre and afterwards only cleared and refilled, so
     * the adapter keeps the same reference.
     */
    private List<DailyRewardEntity> dailyRewardList;
    DailyRewardAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    public static DailyRewardFragment getInstance() {
        return new DailyRewardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dailyreward;
    }

    @Override
    protected void onPre() {
        dailyRewardList = new ArrayList<>();
    }

    @Override
    public DailyRewardPresenter getPresenter() {
        return new DailyRewardPresenter(this);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1), XDensityUtils
                .dp2px(15), XDensityUtils.dp2px(15)));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator stops as soon as the request is sent, not when the answer
                // comes back.
                mRefreshView.stopRefresh(true);
                presenter.getScoreTaskList();
            }
        });


        // Passing false uses mRefreshView only for layout params, so the header is not attached
        // there; the adapter adds it.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_common, mRefreshView, false);
        ((TextView) header.findViewById(R.id.textView)).setText("你可以通过以下方式获得积分奖励");
        mAdapter = new DailyRewardAdapter(mRv, dailyRewardList);
        // Because of this header, adapter positions run one ahead of indices in dailyRewardList.
        mAdapter.addHeaderView(header);
        // Load-more stays off: one request returns the whole task list.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.bt_complate:
                // Position counts the header row, so tapping the first task gives position 1,
                // which maps to list index 0.
                String link = dailyRewardList.get(position - 1).getLink();
                // A task without a link shows a toast instead of routing.
                if (!Judge.isEmpty(link)) {
                    RouteManager.route(this, WebBean.getWebPage(link));
                } else {
                    XToast.info("跳转地址有误！");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onTaskListSuccess(List<DailyRewardEntity> taskList) {
        // Replaces the list rather than appending to it; an empty taskList leaves only the header.
        dailyRewardList.clear();
        dailyRewardList.addAll(taskList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskListFailure(String msg) {
        // On failure the previous rows stay on screen and only the message is shown.
        XToast.error(msg);
    }
}
