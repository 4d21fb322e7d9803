/*
 * Lists the cars of one serial passed in by the caller and hands the chosen car back as an
 * activity result. openForCar packs the serial and request code into arguments and starts a
 * container activity for result. onPre unpacks them and creates the list that initView then gives
 * to both the adapter and the sticky header adapter, so onPre must run first. A refresh asks
 * CarPresenter for the serial's cars, and the answer arrives in onCarListSuccess or
 * onCarListFailure. Tapping a row sets result 2468 with the car attached and closes the host
 * activity.
 */
package com.torveto.dealer.ui.view.fragment.selectcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.CarInter;
import com.torveto.dealer.ui.presenter.CarPresenter;
import com.torveto.dealer.ui.view.adapter.CarAdapter;
import com.torveto.dealer.ui.view.adapter.CarStickyHeaderAdapter;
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

public class CarsFragment extends BaseFragment<CarPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, CarInter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    CarAdapter mAdapter;
    /**
     * Serial read from the arguments; its id is the query key and the object itself is attached to
     * the returned car.
     */
    private SerialEntity mSerial;
    /**
     * Created once in onPre and afterwards only cleared and refilled, so the adapter and the
     * sticky header adapter keep seeing the same rows.
     */
    private List<CarEntity> carList;
    private int reqCode;

    public static void openForCar(ActivityHelper helper, SerialEntity serial, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Serial", serial);
        bundle.putInt("ReqCode", reqCode);
        // The request code goes both into the bundle and into the start-for-result call.
        XFragmentContainerActivity.openForResult(helper, CarsFragment.class.getName(),
                bundle, reqCode, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars;
    }

    @Override
    protected void onPre() {
        carList = new ArrayList<>();
        // Arguments must come from openForCar; without a bundle getArguments() returns null and
        // this line throws.
        mSerial = (SerialEntity) getArguments().getSerializable("Serial");
        reqCode = getArguments().getInt("ReqCode");
    }

    @Override
    public CarPresenter getPresenter() {
        return new CarPresenter(this);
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
                // Each refresh reloads by the serial id; this listener is the only place in this
                // class that requests cars, so every load, including the automatic first one, goes
                // through it.
                presenter.getCarList(mSerial.getSerialId());
            }
        });

        mAdapter = new CarAdapter(mRv, carList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);

        // Built on the same carList as the adapter, so headers follow the rows after each refresh.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new CarStickyHeaderAdapter(getContext(), carList));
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
        // position indexes carList directly, matching the adapter that was built on the same list.
        CarEntity carEntity = carList.get(position);
        // Attaching the serial lets the receiver read both car and serial from the single "data"
        // extra.
        carEntity.setSerial(mSerial);
        intent.putExtra("data", carEntity);
        // 2468 is the result code that SelectCarAcitivity.onActivityResult checks before relaying
        // a result to its own caller.
        getActivity().setResult(2468, intent);
        getActivity().finish();
    }

    @Override
    public void onCarListSuccess(List<CarEntity> carEntities) {
        mRefreshView.stopRefresh(true);
        // Cleared before the emptiness check so an empty reply leaves no stale cars; in that case
        // the empty view is shown instead of a data change notification.
        carList.clear();
        if (!Judge.isEmpty(carEntities)) {
            carList.addAll(carEntities);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无车款");
        }
    }

    @Override
    public void onCarListFailure(String msg) {
        // The refresh indicator is stopped on failure too, so it is not left spinning.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }
}
