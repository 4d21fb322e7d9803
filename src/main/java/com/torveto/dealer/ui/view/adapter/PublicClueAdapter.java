/*
 * Lists public clue rows in item_public_clue. Each row shows the customer name, the city, a car
 * description and the creation time. Taps on its rob button report the row's position to the
 * registered OnClueRobClick.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PublicClueBean;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;

public class PublicClueAdapter extends XRecyclerViewAdapter<PublicClueBean> {
    private OnClueRobClick mListener;

    public OnClueRobClick getListener() {
        return mListener;
    }

    public void setListener(OnClueRobClick listener) {
        this.mListener = listener;
    }

    public PublicClueAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_public_clue);
    }

    @Override
    protected void bindData(XViewHolder holder, PublicClueBean data, int position) {
        holder.setText(R.id.tv_name, data.getCustomerName());
        holder.setText(R.id.tv_city, data.getCityName());
        holder.getView(R.id.tv_rob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. mListener is called
                // without a null check, so setListener must run before any tap.
                mListener.onRobClick(position);
            }
        });
        String str = "新车  ";
        // Brand and serial names that Judge reports empty are skipped: brand "X", serial "Y" and
        // car "Z" give "新车  X Y Z", and with no brand the text is "新车  Y Z".
        if (!Judge.isEmpty(data.getBrandName())) {
            str += data.getBrandName() + " ";
        }
        if (!Judge.isEmpty(data.getSerialName())) {
            str += data.getSerialName() + " ";

        }
        str += data.getCarName();
        holder.setText(R.id.tv_car, str);
        holder.setText(R.id.tv_time, XDateUtils.millis2String(data.getCreate_time(), "MM-dd HH:mm"));
    }

    public interface OnClueRobClick {
        void onRobClick(int position);
    }
}
