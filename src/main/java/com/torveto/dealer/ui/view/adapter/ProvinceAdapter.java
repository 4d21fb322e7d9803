/*
 * Binds Province rows into the item_city layout, writing only each province's name into tv_name.
 * The list passed to the constructor is handed to the base adapter as its data.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.Province;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class ProvinceAdapter extends XRecyclerViewAdapter<Province> {
    public ProvinceAdapter(@NonNull RecyclerView mRecyclerView, List<Province> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_city);
    }

    @Override
    protected void bindData(XViewHolder holder, Province data, int position) {
        holder.setText(R.id.tv_name, data.getProvincename());
    }
}
