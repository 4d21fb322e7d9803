/*
 * Fragment showing a single-column RecyclerView of T under an optional action bar with
 * pull-to-refresh, leaving row binding, refreshing and click handling to subclasses. mData is
 * created in onPre and handed to the adapter in initView. A click either returns the item to the
 * previous screen as an activity result or passes it to onItemClickOpen.
 */
package com.torveto.dealer.ui.base;

import android.content.Intent;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<P extends BasePresenter, T> extends BaseFragment<P>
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
        // Must exist before initView, because the adapter is built on this list.
        mData = new ArrayList<>();
    }

    public abstract void adapterBindData(XViewHolder holder, T data, int position);

    /**
     * 下拉刷新时回调的方法
     */
    public abstract void onPullToRefresh();

    public abstract void initOtherViews();

    @Override
    public void initView(View view) {
        // A non-empty title shows the bar with a back button tied to the host activity; a title
        // Judge.isEmpty rejects hides the bar.
        if (!Judge.isEmpty(getActionBarTitle())) {
            mXab.setTitle(getActionBarTitle());
            mXab.hasFinishBtn(getActivity());
            mXab.setVisibility(View.VISIBLE);
        } else {
            mXab.setVisibility(View.GONE);
        }
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onPullToRefresh();
            }
        });
        mAdapter = new BaseListAdapter(mRv, mData);
        // Load-more is turned off, so this list shows only what the subclass puts in mData.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // The header is optional; it is added only when getHeader returns something Judge.isEmpty
        // accepts.
        if (!Judge.isEmpty(getHeader())) {
            mAdapter.addHeaderView(getHeader());
        }
        initOtherViews();
    }

    public abstract View getHeader();

    /**
     * Per-row fallback used only when getAdapterLayoutId() is not positive; the default returns
     * R.layout.layout_null.
     */
    public int getItemLayoutRes(T data, int position) {
        return R.layout.layout_null;
    }

    public class BaseListAdapter extends XRecyclerViewAdapter<T> {

        public BaseListAdapter(@NonNull RecyclerView mRecyclerView, List<T> mList) {
            super(mRecyclerView, mList);
        }

        @Override
        protected void bindData(XViewHolder holder, T data, int position) {
            adapterBindData(holder, data, position);
        }

        @Override
        public int getItemLayoutResId(T data, int position) {
            // A positive fixed id is used for every row; otherwise each row asks getItemLayoutRes,
            // which allows mixed layouts.
            return getAdapterLayoutId() > 0 ? getAdapterLayoutId() : getItemLayoutRes(data, position);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // A positive ItemClickFinishCode turns the list into a picker: the clicked item, which
        // must be Serializable, goes under "data" and the code itself becomes the result code,
        // e.g. 5 means the caller sees resultCode 5; otherwise onItemClickOpen handles the click.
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
