/*
 * Lists car series for sharing, with name, image, a price range in 万 and a share button.
 * Placeholder entries marked hold stay invisible, and a spacer view is shown near brand changes.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.SerialEntity;
import com.torveto.dealer.utils.ParseUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 *@Information：车系分享列表
 *
 */

public class SerialShareAdapter extends XRecyclerViewAdapter<SerialEntity> {

    public SerialShareAdapter(@NonNull RecyclerView mRecyclerView, List<SerialEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_serialshare);
    }

    @Override
    protected void bindData(XViewHolder holder, SerialEntity data, int position) {
        if (data.isHold()){
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            holder.getConvertView().setVisibility(View.INVISIBLE);
        }else{
            holder.getConvertView().setVisibility(View.VISIBLE);
            // 位置 1 及品牌变化处显示间隔
            if (position != 1 && (position <= 2 || getItem(position-1).getBrandName().equals(getItem(position-2).getBrandName()))){
                holder.setVisible(R.id.holder,false);
            }else{
                holder.setVisible(R.id.holder,true);
            }

            holder.setText(R.id.tv_name,data.getSerialName());
            holder.setImageUrl(R.id.iv_serial,data.getBottomImgUrl());
            // Each bound is parsed by ParseUtils.parseDouble and joined as "min万-max万".
            holder.setText(R.id.tv_price,ParseUtils.parseDouble(data.getMinPrice())+"万-"+ParseUtils.parseDouble(data.getMaxPrice())+"万");
            holder.bindChildClick(R.id.bt_share);
        }
    }
}
