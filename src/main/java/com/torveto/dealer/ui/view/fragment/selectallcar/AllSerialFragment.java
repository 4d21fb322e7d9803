/*
 * Lists the car serials of one master under sticky headers and handles a tap either by returning
 * the serial or by opening AllCarsFragment for it. The master id arrives later through load, not
 * through the arguments, so requests are made only once a positive id is set. Brand results are
 * flattened by generateSerial into mSerialList, the one list shared by the row adapter and the
 * sticky header adapter, and it is refilled in place.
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
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.inter.SelectAllCarInter;
import com.torveto.dealer.ui.presenter.SelectAllCarPresenter;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Brand;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Serial;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.recyclerviewtool.OnRefreshListener;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSerialFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarInter {
    @BindView(R.id.rv)
    RecyclerView  mRv;
    @BindView(R.id.refreshView)
    RefreshView   mRefreshView;
    /**
     * Starts at 0, and both refresh and load skip the request until a positive id is set.
     */
    private int               mMasterId;
    private AllSerialAdapter  mAdapter;
    private List<Serial>      mSerialList;
    /**
     * Read from the arguments in onPre; 1 makes a tap return the serial, and any other value opens
     * the car models for it.
     */
    private int               mType;
    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Stores the mode in the arguments so that onPre can read it back.
     */
    public static AllSerialFragment newInstance(int type) {
        AllSerialFragment fragment = new AllSerialFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        mSerialList = new ArrayList<>();
        Bundle args = getArguments();
        mType = args.getInt(KEY_TYPE);
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    /**
     * Flattens the brands in order, tagging each serial with its brand's name and using the brand
     * id as its stick id, so serials of one brand share a header. Two brands with 2 and 3 serials
     * yield 5 entries. The Serial objects are changed in place, not copied.
     */
    public List<Serial> generateSerial(List<Brand> brands) {
        List<Serial> serials = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            Brand brand = brands.get(i);
            for (Serial serial : brand.getCarSerialList()) {
                serial.setBrandName(brand.getName());
                serial.setStickId(brand.getId());
                serials.add(serial);
            }
        }
        return serials;
    }

    @Override
    public void initView(View view) {

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a master id there is nothing to request, so a pull that comes before
                // load does nothing.
                if (mMasterId > 0) {
                    presenter.getAllMasterSerials(mMasterId);
                }
            }
        });
        mAdapter = new AllSerialAdapter(mRv, mSerialList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllSerialStickyHeaderAdapter(getContext(), mSerialList));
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
        // Mode 1 returns the serial with result code 2468 and finishes the host. Otherwise the
        // serial is passed to AllCarsFragment, which returns the chosen CarType with that same
        // result code.
        if (mType == 1) {//为1时，选车型
            Intent intent = new Intent();
            intent.putExtra("data", (mSerialList.get(position)));
            getActivity().setResult(2468, intent);
            getActivity().finish();
        } else {
            AllCarsFragment.openForCar(this, mSerialList.get(position));
        }
    }

    /**
     * Stores the id so later pull-to-refresh requests reuse it, and fetches at once when it is
     * positive.
     */
    public void load(int masterId) {
        mMasterId = masterId;
        if (mMasterId > 0) {
            presenter.getAllMasterSerials(mMasterId);
        }
    }

    @Override
    public void onMasterSuccess(List<Master> masters) {

    }

    @Override
    public void onMasterFailure(String msg) {

    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {
        // Every response ends refreshing. A non-empty brand list replaces mSerialList in place so
        // both adapters see the new rows, while an empty one shows the empty message and keeps the
        // old contents.
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(brandList)) {
            mSerialList.clear();
            mSerialList.addAll(generateSerial(brandList));
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无车型");
        }
    }

    @Override
    public void onBrandFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failed request ends refreshing and shows the adapter's error view.
        mAdapter.showError();
    }

    @Override
    public void onCarTypeSuccess(List<CarType> carTypeList) {

    }

    @Override
    public void onCarTypeFailure(String msg) {

    }
}
