/*
 * Binds each Serial to an item_serial row with its name and logo image, leaving list mechanics to
 * XRecyclerViewAdapter.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.Serial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class AllSerialAdapter extends XRecyclerViewAdapter<Serial> {
    public AllSerialAdapter(@NonNull RecyclerView mRecyclerView, List<Serial> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_serial);
    }

    @Override
    protected void bindData(XViewHolder holder, Serial data, int position) {
        holder.setText(R.id.tv_name, data.getName());
        // The _300x200 segment is removed from the logo URL before loading, so a_300x200.png is
        // requested as a.png.
        holder.setImageUrl(R.id.iv_serial, data.getLogo().replace("_300x200", ""));
    }
}
