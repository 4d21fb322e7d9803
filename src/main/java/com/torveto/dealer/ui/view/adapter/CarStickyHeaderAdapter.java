/*
 * Supplies year headers to a sticky-header RecyclerView decoration over a list of CarEntity.
 * getHeaderId stores a running stickId on each entity so that consecutive items with the same car
 * year share one id. onBindHeaderViewHolder shows that year followed by "款".
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CarEntity;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;

import java.util.List;

//车型分类头
public class CarStickyHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<CarStickyHeaderAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<CarEntity> mCars;

    public CarStickyHeaderAdapter(Context context, List<CarEntity> cars) {
        this.mInflater = LayoutInflater.from(context);
        this.mCars = cars;
    }

    @Override
    public long getHeaderId(int position) {
        // Each id is derived from the stickId stored on the previous item, so position n-1 must
        // have been asked for before position n. For years 2018, 2018, 2019, 2018 the ids are 0,
        // 0, 1, 2, so items of one year share a header only when they sit next to each other.
        if (position == 0) {
            mCars.get(position).setStickId(0);
            return mCars.get(position).getStickId();
        } else {
            CarEntity model = mCars.get(position - 1);
            CarEntity currentModel = mCars.get(position);
            if (model.getCarYear() == currentModel.getCarYear()) {
                mCars.get(position).setStickId(model.getStickId());
            } else {
                mCars.get(position).setStickId(model.getStickId() + 1);
            }
            return mCars.get(position).getStickId();
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(mCars.get(position).getCarYear() + "款");
    }

    /**
     * The inflated item_stick_master root is cast to TextView, so that layout's root must be a
     * TextView.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView;
        }
    }

}
