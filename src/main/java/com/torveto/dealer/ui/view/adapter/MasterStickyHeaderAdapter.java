/*
 * Supplies sticky headers to StickyHeaderDecoration, which asks for a header id per position,
 * creates a HeaderHolder from item_stick_master and then calls the bind method. Because every
 * position returns the same id, all rows fall into one group under a single header. The bind
 * method sets nothing, so that header shows whatever the layout itself defines.
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.MasterEntity;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class MasterStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<MasterStickyHeaderAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<MasterEntity> mMasters;

    public MasterStickyHeaderAdapter(Context context, List<MasterEntity> masters) {
        this.mInflater = LayoutInflater.from(context);
        mMasters = masters;
    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;


        public HeaderHolder(View itemView) {
            super(itemView);
            // The root view of item_stick_master must be a TextView, or this cast throws
            // ClassCastException.
            header = (TextView) itemView;
        }
    }
}
