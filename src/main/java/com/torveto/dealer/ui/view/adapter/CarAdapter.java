/*
 * Lists car models in a RecyclerView, one item_car row per CarEntity, and writes only the entity's
 * car name into tv_name.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CarEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * 车型
 */
public class CarAdapter extends XRecyclerViewAdapter<CarEntity> {

    public CarAdapter(@NonNull RecyclerView mRecyclerView, List<CarEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_car);
    }

    @Override
    protected void bindData(XViewHolder holder, CarEntity data, int position) {
        holder.setText(R.id.tv_name,data.getCarName());
    }
}
