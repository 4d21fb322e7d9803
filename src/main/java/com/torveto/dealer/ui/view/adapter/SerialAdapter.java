/*
 * Shows each car series' name and its bottom image URL in an item_serial row, and registers no
 * click targets.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.SerialEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 *@Information：车系列表
 *
 */

public class SerialAdapter extends XRecyclerViewAdapter<SerialEntity> {


    public SerialAdapter(@NonNull RecyclerView mRecyclerView, List<SerialEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, SerialEntity data, int position) {
        holder.setText(R.id.tv_name,data.getSerialName());
        // Uses the same image field as the share list, so both lists show the same picture for a
        // series.
        holder.setImageUrl(R.id.iv_serial,data.getBottomImgUrl());

    }
}
