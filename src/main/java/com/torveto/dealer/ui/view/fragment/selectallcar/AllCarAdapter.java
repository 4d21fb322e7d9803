/*
 * Binds each CarType to an item_car row by writing its name into tv_name; row handling, click
 * dispatch and the empty or error states come from the XRecyclerViewAdapter base.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AllCarAdapter extends XRecyclerViewAdapter<CarType> {
    public AllCarAdapter(@NonNull RecyclerView mRecyclerView, List<CarType> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_car);
    }

    @Override
    protected void bindData(XViewHolder holder, CarType data, int position) {
        holder.setText(R.id.tv_name,data.getName());

    }
}
