/*
 * Supplies sticky section headers for the car list, grouping consecutive CarType rows by model
 * year. getHeaderId assigns group ids by comparing each row with the one before it and stores the
 * id on the CarType itself. The bind step labels each header with the year.
 */
package com.torveto.dealer.ui.view.fragment.selectallcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.view.fragment.selectallcar.bean.CarType;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

public class AllCarStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<AllCarStickyHeaderAdapter.HeaderHolder> {

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView;
        }
    }

    private LayoutInflater mInflater;

    private List<CarType> mCars;

    public AllCarStickyHeaderAdapter(Context context, List<CarType> carTypes) {
        this.mInflater = LayoutInflater.from(context);
        this.mCars = carTypes;
    }

    /**
     * Each id is built from the previous row's stored stick id, so it relies on position-1 having
     * been computed first. Years 2018, 2018, 2019 give ids 0, 0, 1, and a later 2018 after them
     * gets a new id of 2.
     */
    @Override
    public long getHeaderId(int position) {
        if (position == 0) {
            mCars.get(position).setStickId(0);
            return 0;
        } else {
            CarType old = mCars.get(position-1);
            CarType curr = mCars.get(position);
           if (old.getCarYear()==curr.getCarYear()) {
                curr.setStickId(old.getStickId());
            }else{
                curr.setStickId(old.getStickId()+1);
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
        viewholder.header.setText(mCars.get(position).getCarYear()+"款");
    }
}
