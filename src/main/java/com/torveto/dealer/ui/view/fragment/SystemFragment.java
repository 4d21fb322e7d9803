/*
 * Lists system messages with pull-to-refresh and paged loading. pageIndex is the paging cursor:
 * "0" means the first page, and after each non-empty reply it takes the max value the presenter
 * returned. Refresh and the error-view retry reset it to "0", while load-more and its retry reuse
 * it, so one SystemPresenter.getList call serves both. Replies arrive in onSystemSuccess or
 * onSystemFail. Each stops the refresh spinner, then chooses between replacing, appending, empty
 * and error states.
 */
package com.torveto.dealer.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SystemBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.SystemInter;
import com.torveto.dealer.ui.presenter.SystemPresenter;
import com.torveto.dealer.ui.view.adapter.SystemAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class SystemFragment extends BaseFragment<SystemPresenter> implements SystemInter{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.xab)
    XActionBar mXab;
    private SystemAdapter mAdapter;
    private String pageIndex = "0";

    public static void open(ActivityHelper activityHelper) {
        XFragmentContainerActivity.open(activityHelper, SystemFragment.class.getName(), null, 0);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_demo;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {
        mXab.setTitle("系统消息");
        mXab.hasFinishBtn(getActivity());
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = "0";
                presenter.getList(pageIndex);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SystemAdapter(mRecyclerView);
        // Load-more stays off until a reply reports more pages, and the no-more text is shown when
        // paging ends.
        mAdapter.isLoadMore(false);
        mAdapter.setNoMoreText("没有更多消息了");
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getList(pageIndex);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(pageIndex);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Retry from the full-page error state always restarts from the first page.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = "0";
                presenter.getList(pageIndex);
            }
        });
    }

    @Override
    public SystemPresenter getPresenter() {
        return new SystemPresenter(this);
    }

    @Override
    public void onSystemSuccess(boolean hasmore, String max, List<SystemBean> s) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(s)) {
            // The first page clears old rows and leaves any empty or error state; later pages are
            // appended.
            if (pageIndex.equals("0")) {
                mAdapter.clear();
                mAdapter.addAll(s);
                mAdapter.showContent();
            } else {
                mAdapter.addAll(s);
            }
            // Example: a reply with max "20" makes the next load-more call getList("20").
            pageIndex = max;
            mAdapter.isLoadMore(hasmore);
            if (!hasmore)
                mAdapter.showLoadComplete();
        } else {
            // An empty first page shows the empty state; an empty later page only stops load-more
            // and keeps the rows.
            if (pageIndex.equals("0")) {
                mAdapter.clear();
                mAdapter.showEmpty("暂无消息");
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onSystemFail(String msg) {
        mRefreshView.stopRefresh(true);
        // A first-page failure replaces the list with the error view, whose retry restarts from
        // "0"; later failures only show a toast, so loaded rows stay.
        if (pageIndex.equals("0")) {
            mAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }

}
