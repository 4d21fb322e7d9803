/*
 * Shows a paged list of point records with a fixed header row, and loads each page through the
 * presenter using the cursor string max. Refresh resets the cursor to "0" and asks for the first
 * page, while load-more and retry ask for the page at the current cursor. The presenter answers
 * with onPointDetailListSuccess or onPointDetailListFailure. In both, a cursor of "0" marks a
 * first-page answer: it clears the list or shows the empty or error state, whereas later pages are
 * appended. pointList is created in onPre and handed to the adapter in initView, so onPre must run
 * first.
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
import com.torveto.dealer.bean.PointsEntity;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.PointsDetailInter;
import com.torveto.dealer.ui.presenter.PointsDetailPresenter;
import com.torveto.dealer.ui.view.adapter.PointsAdapter;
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

/**
 * 积分明细<br>
 */
public class PointsDetailFragment extends BaseFragment<PointsDetailPresenter> implements XRecyclerViewAdapter.OnItemChildClickListener, XRecyclerViewAdapter.OnItemClickListener, PointsDetailInter {

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    @BindView(R.id.rv)
    RecyclerView mRv;

    PointsAdapter mAdapter;

    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so it must not be replaced by a new list.
     */
    private List<PointsEntity> pointList;
    /**
     * Paging cursor sent with every request; "0" means the first page, and the callbacks compare
     * against it to tell a fresh load from an appended page.
     */
    private String max = "0";

    public static PointsDetailFragment getInstance() {
        return new PointsDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pointsdetail;
    }

    @Override
    protected void onPre() {
        pointList = new ArrayList<>();
    }

    @Override
    public PointsDetailPresenter getPresenter() {
        return new PointsDetailPresenter(this);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));

        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1), XDensityUtils.dp2px(15), XDensityUtils.dp2px(15)));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor here is what makes the success callback clear the old rows
                // instead of appending to them.
                max = "0";
                presenter.getPointDetailList(max);
            }
        });
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_common, mRefreshView, false);
        TextView textView = header.findViewById(R.id.textView);
        textView.setText("最近三个月记录");
        mAdapter = new PointsAdapter(mRv, pointList);
        mAdapter.addHeaderView(header);
        // Load-more starts off and is switched on only when a successful page reports hasMore.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getPointDetailList(max);
            }

            @Override
            public void onLoadMore() {
                presenter.getPointDetailList(max);
            }
        });
    }


    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_master:

                XToast.info("点击了第" + position + "个图片");
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
    }


    @Override
    public void onPointDetailListSuccess(boolean hasMore, String nextMax, List<PointsEntity> pointsEntityList) {
        mRefreshView.stopRefresh(true);
        // A first-page answer replaces everything shown, so old rows are dropped before the new
        // ones are added.
        if(max.equals("0")){
            pointList.clear();
        }
        if (Judge.isEmpty(pointsEntityList)) {
            // No rows on the first page means there is nothing at all, so the empty state is
            // shown; no rows on a later page means the end has been reached, so load-more stops.
            if (max.equals("0")) {
                mAdapter.showEmpty("暂无积分明细");
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        } else {
            // The cursor advances only when rows arrived. Example: the first page returns hasMore
            // true and nextMax "X", so the next load-more sends "X" and its rows are appended
            // after the first page.
            max = nextMax;
            mAdapter.isLoadMore(hasMore);
            pointList.addAll(pointsEntityList);
            mAdapter.notifyDataSetChanged();
            if (!hasMore) {
                mAdapter.showLoadComplete();
            }
        }
    }

    @Override
    public void onPointDetailListFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failed first page has nothing to show, so the error view appears; a failed later page
        // only shows a toast, so the rows already loaded stay visible.
        if(max.equals("0")){
            mAdapter.showError();
        } else {
            XToast.error(msg);
        }
    }
}
