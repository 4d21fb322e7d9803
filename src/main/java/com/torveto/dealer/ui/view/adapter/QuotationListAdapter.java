/*
 * Shows each LiveCarEntity's car name and registers tv_rob for child clicks through the base
 * adapter.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class QuotationListAdapter extends XRecyclerViewAdapter<LiveCarEntity> {

    public QuotationListAdapter(@NonNull RecyclerView mRecyclerView, List<LiveCarEntity> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_quotation_list);
    }

    @Override
    protected void bindData(XViewHolder holder, LiveCarEntity data, int position) {
        holder.setText(R.id.tv_name,data.getCarName());
        // Only the view is registered here; the click is handled by whatever listener is attached
        // to the adapter.
        holder.bindChildClick(R.id.tv_rob);
    }
}
