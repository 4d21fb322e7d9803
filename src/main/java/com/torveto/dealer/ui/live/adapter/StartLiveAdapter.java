/*
 * Shows LiveCarEntity names in the same row layout as the editing list but with the selection icon
 * hidden, so the list only displays cars and handles no clicks. It starts empty and is filled by
 * the caller.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class StartLiveAdapter extends XRecyclerViewAdapter<LiveCarEntity>{

    public StartLiveAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<LiveCarEntity>(), R.layout.item_live_pre);
    }

    @Override
    protected void bindData(XViewHolder holder, LiveCarEntity data, int position) {
        holder.getView(R.id.iv).setVisibility(View.GONE);
        holder.setText(R.id.tv,data.getCarName());
    }



}
