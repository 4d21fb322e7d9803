/*
 * Fills daily reward rows with a title, a description, an icon and an optional action button whose
 * taps go to the adapter's child-click callback.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.DailyRewardEntity;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

/**
 * 日常奖励适配器
 */
public class DailyRewardAdapter extends XRecyclerViewAdapter<DailyRewardEntity> {

    public DailyRewardAdapter(@NonNull RecyclerView mRecyclerView, List<DailyRewardEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_dailyreward);
    }

    @Override
    protected void bindData(XViewHolder holder, DailyRewardEntity data, int position) {
        holder.setText(R.id.tv_title,data.getName());
        holder.setText(R.id.tv_desc,data.getInstructions());
        // Without an icon url the gray shape drawable is shown, so a reused row never keeps
        // another reward's icon.
        if(!Judge.isEmpty(data.getIcon())){
            holder.setImageUrl(R.id.iv,data.getIcon());
        }else{
            holder.setImageUrl(R.id.iv,R.drawable.shape_gray);
        }
        // The button appears only when the entity has link text, which becomes the button's label.
        // Both branches set visibility because rows are reused.
        if(!Judge.isEmpty(data.getLinkDes())){
            holder.setVisible(R.id.bt_complate,true);
            holder.setText(R.id.bt_complate,data.getLinkDes());
        }else{
            holder.setVisible(R.id.bt_complate,false);
        }
        holder.bindChildClick(R.id.bt_complate);
    }
}
