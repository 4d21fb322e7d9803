/*
 * Shows LiveCarEntity rows as car names with a selection mark and lets the user toggle each one on
 * or off. A tap flips the entity's chosen flag in place, redraws the whole list so every mark
 * follows its flag, then notifies the one registered OnCarClickListener, which can read the new
 * flags from the entities themselves.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class EditLiveAdapter extends XRecyclerViewAdapter<LiveCarEntity>{

    private OnCarClickListener mListener;

    public void setListener(OnCarClickListener listener) {
        mListener = listener;
    }



    public EditLiveAdapter(@NonNull RecyclerView mRecyclerView, List<LiveCarEntity> carEntityList) {
        super(mRecyclerView, carEntityList, R.layout.item_live_pre);
    }

    @Override
    protected void bindData(XViewHolder holder, final LiveCarEntity data, int position) {

        holder.setText(R.id.tv,data.getCarName());

        // The mark is driven only by isChoosen, so bindData must run again after the flag changes
        // for the icon to update.
        if (data.isChoosen()) {
            holder.getView(R.id.iv).setBackgroundResource(R.drawable.btn_select_hl);
        } else {
            holder.getView(R.id.iv).setBackgroundResource(R.drawable.btn_select_nor);
        }

        holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle on the bound entity itself: true becomes false and false becomes true.
                if (data.isChoosen()) {
                    data.setChoosen(false);
                } else {
                    data.setChoosen(true);
                }
                // The whole list is refreshed rather than one item, and the listener is called
                // afterwards, so it sees the new flag.
                notifyDataSetChanged();
                mListener.onCarClick();
            }
        });

    }


    public interface OnCarClickListener{
        void onCarClick();
    }


}
