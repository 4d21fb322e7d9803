/*
 * Lists the car models of one serial under sticky year headers and returns the tapped CarType to
 * the hosting activity. The pull-to-refresh listener asks SelectAllCarPresenter for the serial's
 * cars, and the onCarType callbacks fill carList or show an empty or error state. The same carList
 * instance backs both the row adapter and the sticky header adapter, so it is changed in place
 * rather than replaced.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.SelectAllCarInter;
import com.torveto.dealer.ui.presenter.SelectAllCarPresenter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Brand;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Serial;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AllCarsFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarInter {
    @BindView(R.id.xab)
    XActionBar    mXab;
    @BindView(R.id.rv)
    RecyclerView  mRv;
    @BindView(R.id.refreshView)
    RefreshView   mRefreshView;
    AllCarAdapter mAdapter;
    private Serial        mSerial;
    private List<CarType> carList;

    /**
     * Starts the container for a result with request code 1357; onItemClick answers with result
     * code 2468 and the CarType under the data extra.
     */
    public static void openForCar(ActivityHelper helper, Serial serial) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Serial", serial);
        XFragmentContainerActivity.openForResult(helper, AllCarsFragment.class.getName(), bundle, 1357, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars;
    }

    @Override
    protected void onPre() {
        // Created once here and not reassigned, because both adapters built in initView keep this
        // reference.
        carList = new ArrayList<>();
        Bundle args = getArguments();
        mSerial = (Serial) args.getSerializable("Serial");
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择品牌车型");
        mXab.hasFinishBtn(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mSerial comes from the arguments read in onPre, so openForCar must have supplied
                // a serial.
                presenter.getAllMasterSerialCars(mSerial.getId());
            }
        });
        mAdapter = new AllCarAdapter(mRv, carList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // Headers are computed over carList, the same list the row adapter shows, so header
        // positions line up with the rows.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllCarStickyHeaderAdapter(getContext(), carList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        CarType carType = carList.get(position);
        intent.putExtra("data", carType);
        getActivity().setResult(2468, intent);
        getActivity().finish();
    }

    @Override
    public void onMasterSuccess(List<Master> masters) {

    }

    @Override
    public void onMasterFailure(String msg) {

    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {

    }

    @Override
    public void onBrandFailure(String msg) {

    }

    @Override
    public void onCarTypeSuccess(List<CarType> carTypeList) {
        // Every response stops refreshing. A non-empty result replaces carList's contents before
        // the adapter is notified, while a result that Judge.isEmpty rejects shows the empty
        // message and leaves carList as it was.
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(carTypeList)) {
            carList.clear();
            carList.addAll(carTypeList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无车款");
        }
    }

    @Override
    public void onCarTypeFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failed request ends refreshing and switches the adapter to its error view.
        mAdapter.showError();
    }
}
