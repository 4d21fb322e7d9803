/*
 * Lists cities in a RecyclerView, one item_city row per City, with its getCityname value filling
 * tv_name; no click handling is set up here.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class CityAdapter extends XRecyclerViewAdapter<City> {

    public CityAdapter(@NonNull RecyclerView mRecyclerView, List<City> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_city);
    }

    @Override
    protected void bindData(XViewHolder holder, City data, int position) {
        holder.setText(R.id.tv_name, data.getCityname());
    }
}
