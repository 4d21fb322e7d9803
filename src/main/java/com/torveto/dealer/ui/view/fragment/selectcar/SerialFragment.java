/*
 * Shows the series of one master as a flat list grouped by brand, with sticky brand headers, and
 * reacts to a tap on a series. newInstance packs the master, a type and a request code into the
 * arguments. onPre reads them back and flattens the master's brands into mSerialList before
 * initView runs. initView hands that same list to both the row adapter and the sticky header
 * adapter. onItemClick looks up the tapped row in that list by position, so the list order has to
 * match what the adapter shows.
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
import com.torveto.dealer.bean.car.BrandEntity;
import com.torveto.dealer.bean.car.MasterEntity;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.view.adapter.SerialAdapter;
import com.torveto.dealer.ui.view.adapter.SerialStickyHeaderAdapter;
import com.torveto.dealer.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SerialFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener{

    /**
     * putSerializable stores the master in the bundle, so onPre gets it back with getSerializable
     * under the same KEY_MASTER key.
     */
    public static SerialFragment newInstance(MasterEntity master, int type, int req){
        SerialFragment serialFragment = new SerialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MASTER, master);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_REQ,req);
        serialFragment.setArguments(bundle);
        return serialFragment;
    }

    public static final String KEY_MASTER = "KEY_MASTER";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REQ = "KEY_REQ";

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private List<SerialEntity> mSerialList;
    private MasterEntity mMaster;
    private SerialAdapter mAdapter;
    private int mType;
    private int reqCode;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        mSerialList = new ArrayList<>();
        // The master's brand list drives everything else, so arguments without KEY_MASTER make
        // mMaster null and this line throws.
        mMaster = (MasterEntity) getArguments().getSerializable(KEY_MASTER);
        List<BrandEntity> brandEntities = mMaster.getBrandList();

        mSerialList = generateSerial(brandEntities);

        mType =  getArguments().getInt(KEY_TYPE);
        reqCode = getArguments().getInt(KEY_REQ);
    }

    /**
     * Walks the brands in order and appends each brand's series, setting on each one the brand
     * name and the brand id as its sticky id. This keeps the rows of one brand next to each other
     * under one header. For example, brands A [s1, s2] and B [s3] give [s1, s2, s3] with sticky
     * ids A, A, B. The setters act on the entities returned by getSerialList.
     */
    public List<SerialEntity> generateSerial(List<BrandEntity> brandEntities) {
        List<SerialEntity> serialEntities = new ArrayList<>();
        for (int i = 0; i < brandEntities.size(); i++) {
            BrandEntity brandEntity = brandEntities.get(i);
            List<SerialEntity> serialEntityList =  brandEntity.getSerialList();
            for (SerialEntity serial : serialEntityList){
                serial.setBrandName(brandEntity.getBrandName());
                serial.setStickId(brandEntity.getBrandId());
                serialEntities.add(serial);
            }
        }
        return serialEntities;
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));

        // Refresh is turned off because the rows come only from the master passed in the
        // arguments.
        mRefreshView.setCanRefresh(false);
        mAdapter = new SerialAdapter(mRv, mSerialList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // The header adapter gets the same list instance as the row adapter, so a position means
        // the same series in both.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new SerialStickyHeaderAdapter(getContext(),mSerialList));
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
        // The series is linked to its master before it is handed on, so the receiver gets both.
        SerialEntity serialEntity = mSerialList.get(position);
        serialEntity.setMaster(mMaster);
        // When type is 1, the activity finishes with result code 2468 and the series under "data".
        // Any other type opens the car list and forwards reqCode.
        if(mType == 1) {
            Intent intent = new Intent();
            intent.putExtra("data", serialEntity);
            getActivity().setResult(2468, intent);
            getActivity().finish();
        }else{
            CarsFragment.openForCar(this, serialEntity, reqCode);
        }
    }

}
