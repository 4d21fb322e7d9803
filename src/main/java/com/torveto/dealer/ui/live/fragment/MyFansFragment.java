/*
 * Lists the user's fans page by page in a pull-to-refresh recycler view, and opens a chat screen
 * when a row's child view is tapped. The presenter fetches the page in pageIndex and answers
 * through onListSuccess or onListFail. Those callbacks replace or append rows, advance pageIndex
 * and switch the adapter between content, empty, error and no-more states. Refresh and the error
 * view's retry restart from page 1, while load-more and its retry ask again for the page still
 * held in pageIndex.
 */
package com.torveto.dealer.ui.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.MyFansBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.MyFansInter;
import com.torveto.dealer.ui.live.adapter.MyFansAdapter;
import com.torveto.dealer.ui.presenter.MyFansPresenter;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class MyFansFragment extends BaseFragment<MyFansPresenter> implements MyFansInter,
        XRecyclerViewAdapter.OnItemChildClickListener {

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyFansFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_demo;
    }

    @Override
    public MyFansPresenter getPresenter() {
        return new MyFansPresenter(this);
    }

    @Override
    protected void onPre() {

    }

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private MyFansAdapter mAdapter;
    /**
     * Next page to request, counted from 1. It advances only after a non-empty page arrives, so a
     * failed request leaves it on the same page.
     */
    private int pageIndex = 1;

    @Override
    public void initView(View rootView) {
        mXab.setTitle("我的粉丝");
        mXab.hasFinishBtn(getActivity());

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onListSuccess clear the old rows instead of appending to
                // them.
                pageIndex = 1;
                presenter.getList(pageIndex);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyFansAdapter(mRecyclerView);

        // Load-more stays off until a successful page reports that more data exists.
        mAdapter.isLoadMore(false);
        mAdapter.setNoMoreText("没有更多粉丝了");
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
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 1;
                presenter.getList(pageIndex);
            }
        });
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void onListSuccess(boolean hasmore, List<MyFansBean> s) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(s)) {
            // Example: page 1 returns 10 rows with hasmore true, so the list is replaced and
            // pageIndex becomes 2, and the next load-more asks for page 2. Pages after the first
            // only append.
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
            // An empty first page shows the empty state. An empty later page keeps the existing
            // rows and only turns load-more off.
            if (pageIndex == 1) {
                mAdapter.clear();
                mAdapter.showEmpty("暂无粉丝");
            }
            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        // A first-page failure swaps in the error view, whose retry restarts at page 1. Later
        // failures keep the rows already shown and only toast the message.
        if (pageIndex == 1) {
            mAdapter.showError();
        } else {
            XToast.error(s);
        }
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // Uses the tapped fan's user token to open the chat screen.
        IMActivity.open(getContext(), mAdapter.getItem(position).getUserToken());
    }
}
