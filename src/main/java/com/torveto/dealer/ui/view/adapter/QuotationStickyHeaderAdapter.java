/*
 * Gives StickyHeaderDecoration one header per run of adjacent cars that share a year, and labels
 * each header with the year plus "款". Group ids are not stored up front: getHeaderId computes each
 * one from the previous item and writes it back into that entity's stickId.
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.live.LiveCarEntity;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class QuotationStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<QuotationStickyHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<LiveCarEntity> mCars;

    public QuotationStickyHeaderAdapter(Context context, List<LiveCarEntity> datas) {
        mInflater = LayoutInflater.from(context);
        this.mCars = datas;
    }

    // 年款相同的相邻条目共用同一个头部
    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            mCars.get(position).setStickId(0);
            return 0;
        } else {
            // Depends on the previous item's stickId already being set, so ids come out right only
            // if positions are asked for in ascending order starting from 0. For example, years
            // 2017, 2017, 2018, 2018 get ids 0, 0, 1, 1.
            LiveCarEntity old = mCars.get(position - 1);
            LiveCarEntity curr = mCars.get(position);
            if (old.getCarYear() == curr.getCarYear()) {
                curr.setStickId(old.getStickId());
            } else {
                curr.setStickId(old.getStickId() + 1);
            }
            return curr.getStickId();
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
      // The text comes from the item at the given position, so any item in a group gives the same
      // year label.
      viewholder.header.setText(mCars.get(position).getCarYear()+"款");
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }

}
