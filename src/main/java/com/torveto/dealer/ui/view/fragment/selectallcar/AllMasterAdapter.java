/*
 * Binds each Master to an item_master row, putting its name in tv_name and loading the image at
 * its getImg55 URL into iv_master; everything else about the list is handled by
 * XRecyclerViewAdapter.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Master;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AllMasterAdapter extends XRecyclerViewAdapter<Master> {
    public AllMasterAdapter(@NonNull RecyclerView mRecyclerView, List<Master> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_master);
    }

    @Override
    protected void bindData(XViewHolder holder, Master data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        holder.setImageUrl(R.id.iv_master, data.getImg55());
    }
}
