/*
 * Binds point history rows into item_pointdetail. Each row shows the entry's description, its
 * creation time converted from milliseconds by XDateUtils, and the signed point amount.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PointsEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.List;

public class PointsAdapter extends XRecyclerViewAdapter<PointsEntity> {
    public PointsAdapter(@NonNull RecyclerView mRecyclerView, List<PointsEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_pointdetail);
    }

    @Override
    protected void bindData(XViewHolder holder, PointsEntity data, int position) {
        holder.setText(R.id.tv_title, data.getDesc());
        holder.setText(R.id.tv_time, XDateUtils.millis2String(data.getCreateTime()));
        // Type 1 marks a gain and any other type a deduction, so integral 20 reads "+20" for type
        // 1 and "-20" otherwise.
        holder.setText(R.id.tv_point, (data.getType() == 1 ? "+" : "-") + data.getIntegral());
    }
}
