/*
 * List fragment built lazily through initViewLazy from BaseLazyFragment, with the same action bar,
 * RecyclerView, pull-to-refresh and pick-or-open click handling as BaseListFragment. It differs in
 * using one fixed row layout, grey dividers between rows, load-more callbacks routed to
 * overridable hooks, and placing the getHeader view as a footer. mData is created in onPre and
 * given to the adapter when the lazy view is built.
 */
package com.torveto.dealer.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.presenter.BasePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ListLazyFragment
 */

public abstract class BaseListLazyFragment<P extends BasePresenter, T> extends BaseLazyFragment<P>
        implements XRecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    public List<T> mData;
    public BaseListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baselist;
    }

    public abstract String getActionBarTitle();

    public abstract int getAdapterLayoutId();

    public abstract int ItemClickFinishCode();

    @Override
    protected void onPre() {
        mData = new ArrayList<>();
    }

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

    /**
     * 下拉刷新时回调的方法
     */
    public abstract void onPullToRefresh();

    public abstract void initOtherViews();

    @Override
    public void initViewLazy(View view) {
        // Only an empty title changes visibility here (to GONE); with a title the bar keeps the
        // visibility set in the layout.
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
        } else {
            mXab.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        // Adds a #f3f3f3 divider sized at 10dp, converted to pixels for the screen density.
        mRv.addItemDecoration(new DividerDecoration(
                Color.parseColor("#f3f3f3"),
                XDensityUtils.dp2px(10),0,0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListLazyFragment.this.onPullToRefresh();
            }
        });
        // Row layout is fixed at construction from getAdapterLayoutId(); there is no per-row
        // layout hook in this class.
        mAdapter = new BaseListAdapter(mRv, mData, getAdapterLayoutId());
        // Load-more starts disabled; the listener forwards retry and load-more to the no-op hooks
        // below, which subclasses override.
        mAdapter.isLoadMore(false);

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                BaseListLazyFragment.this.onRetry();
            }

            @Override
            public void onLoadMore() {
                BaseListLazyFragment.this.onLoadMore();
            }
        });

        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        if (!Judge.isEmpty(getHeader())) {
            // The view from getHeader is added as a footer, below the rows.
            mAdapter.addFooterView(getHeader());
        }
        initOtherViews();
    }

    /**
     * No-op defaults called by the adapter's load-more listener.
     */
    public void onRetry(){}
    public void onLoadMore(){}


    public abstract View getHeader();

        public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> mList, int itemLayoutId) {
            super(mRecyclerView, mList, itemLayoutId);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder, data, position);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Same picker rule as BaseListFragment: a positive code, e.g. 3, becomes the host's result
        // code with the Serializable item under "data" before finishing; otherwise onItemClickOpen
        // runs.
        if (ItemClickFinishCode() > 0) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mData.get(position));
            getActivity().setResult(ItemClickFinishCode(), intent);
            finish();
        } else {
            onItemClickOpen(mData.get(position), position);
        }
    }


    public abstract void onItemClickOpen(T data, int position);

}
