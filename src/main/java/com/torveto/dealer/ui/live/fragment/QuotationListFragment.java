/*
 * Shows one list of live car models for quoting, chosen by a type in the fragment arguments (0
 * unquoted, 1 quoted). onPre reads the arguments and creates the backing list. initView then
 * builds the RecyclerView, its adapter and a sticky-header decoration over that same list, and
 * asks the presenter for data. The presenter answers through onQuotationListSuccess or
 * onQuotationListFailure. Tapping a child view in a row opens the edit screen for that row's car.
 */
package com.torveto.dealer.ui.live.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.QuotationListInter;
import com.torveto.dealer.ui.presenter.QuotationListPresenter;
import com.torveto.dealer.ui.view.adapter.QuotationListAdapter;
import com.torveto.dealer.ui.view.adapter.QuotationStickyHeaderAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/***
 * @story: 直播 (报价列表)
 */

public class QuotationListFragment extends BaseFragment<QuotationListPresenter> implements
        XRecyclerViewAdapter.OnItemClickListener,
        QuotationListInter, XRecyclerViewAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    QuotationListAdapter mAdapter;

    /**
     * The one list instance shared by QuotationListAdapter and QuotationStickyHeaderAdapter. It is
     * filled in place and never replaced, so both adapters keep seeing the same rows.
     */
    private List<LiveCarEntity> priceEntityList;
    private int mType;     // 0,未报价列表，1已报价列表
    private int mLiveId;     //直播id

    /**
     * Packs liveId and type into the arguments Bundle that onPre reads back. A fragment created
     * any other way has null arguments, so onPre fails.
     */
    public static QuotationListFragment newInstance(int liveId, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("liveId", liveId);
        QuotationListFragment quotationFragment = new QuotationListFragment();
        quotationFragment.setArguments(bundle);
        return quotationFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_list;
    }

    @Override
    protected void onPre() {
        // Must run before initView, because both adapters are handed this list there.
        priceEntityList = new ArrayList<>();
        mType = getArguments().getInt("type");
        mLiveId = getArguments().getInt("liveId");
    }

    @Override
    public QuotationListPresenter getPresenter() {
        return new QuotationListPresenter(this);
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh indicator is stopped at once rather than when the response arrives.
                // The reload uses the same type as the first load.
                mRefreshView.stopRefresh(true);
                presenter.liveGetLiveCarList(mType);
            }
        });
        mAdapter = new QuotationListAdapter(mRv, priceEntityList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // 吸顶分隔栏
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new QuotationStickyHeaderAdapter(getContext(), priceEntityList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        // 发起请求
        presenter.liveGetLiveCarList(mType);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        // position is used directly as an index into priceEntityList, the list the adapter
        // displays.
        LiveCarEntity bean = priceEntityList.get(position);
        // The title is built as serial name, a space, year, '#', car name. The reference price and
        // order id are passed as 0 and no existing quotation is passed, so the edit screen starts
        // from the row's car id and price id.
        QuotationEditFragment.open(this, bean.getCarId(), bean.getSerialName() + " " + bean.getCarYear() + "#" + bean.getCarName(), 0, bean.getPriceId(), 0, null);
    }

    /***************************************
     * Inter
     ******************************************/
    @Override
    public void onQuotationListSuccess(List<LiveCarEntity> liveCarListBeans) {
        // A non-empty result replaces the old rows in place and redraws. A result that
        // Judge.isEmpty reports empty leaves any previous rows in the list and shows the adapter's
        // empty view with a fixed message.
        if (!Judge.isEmpty(liveCarListBeans)) {
            priceEntityList.clear();
            priceEntityList.addAll(liveCarListBeans);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("没有未报价的车款");
        }
    }

    @Override
    public void onQuotationListFailure(String msg) {
        // A failure only shows a toast; the list keeps whatever it held before.
        XToast.error(msg);
    }
}
