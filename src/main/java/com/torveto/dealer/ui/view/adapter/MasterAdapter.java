/*
 * Binds MasterEntity rows into item_master, writing each entity's name into tv_name and loading
 * its logo URL into iv_master through the base view holder's image loading.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.MasterEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class MasterAdapter extends XRecyclerViewAdapter<MasterEntity> {
    public MasterAdapter(@NonNull RecyclerView mRecyclerView, List<MasterEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    @Override
    protected void bindData(XViewHolder holder, MasterEntity data, int position) {
        holder.setText(R.id.tv_name, data.getMasterName());
        holder.setImageUrl(R.id.iv_master, data.getLogo());
    }
}
