/*
 * Binds each underling into an item_broker row with a name, a circular avatar and a selection
 * marker.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.UnderlingBean;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class BrokerAdapter extends XRecyclerViewAdapter<UnderlingBean> {

    public BrokerAdapter(@NonNull RecyclerView mRecyclerView, List<UnderlingBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_broker);
    }

    @Override
    protected void bindData(XViewHolder holder, UnderlingBean data, int position) {
        // isChosen appends "(当前)" to the name, so a name X shows as "X(当前)". The selection
        // background below follows the separate isChoose flag.
        String name = data.getName();
        name = name + (data.isChosen() ? "(当前)" : "");
        holder.setText(R.id.tv_name, name);
        // Without an avatar url an empty string is loaded instead, so every row goes through the
        // same load call with head_portrait as the placeholder and a circular transform.
        if(!Judge.isEmpty(data.getAvatar())){
            XImage.getInstance()
                    .load((ImageView) holder.getView(R.id.iv_avater), data.getAvatar(),
                            R.drawable.head_portrait,
                            new GlideCircleTransform(getContext()));
        }else{
            XImage.getInstance()
                    .load((ImageView) holder.getView(R.id.iv_avater), "",
                            R.drawable.head_portrait,
                            new GlideCircleTransform(getContext()));
        }
        // Resource 0 clears the background, so a reused row does not keep the selected frame of an
        // earlier item.
        if (data.isChoose()) {
            holder.getView(R.id.iv).setBackgroundResource(R.drawable.btn_broker_selected);
        } else {
            holder.getView(R.id.iv).setBackgroundResource(0);
        }
    }
}
