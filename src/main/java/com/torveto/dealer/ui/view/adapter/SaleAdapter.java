/*
 * Lists promotions with title, publish time, days left, cover image and top discount in 万. A share
 * button is hidden or shown for the whole list by a constructor flag.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.PromotionEntity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class SaleAdapter extends XRecyclerViewAdapter<PromotionEntity> {

    /**
     * Set once in the constructor and applied the same way to every row.
     */
    private boolean hideShare = false;

    public SaleAdapter(@NonNull RecyclerView mRecyclerView, List<PromotionEntity> dataLists,boolean hideShare) {
        super(mRecyclerView, dataLists, R.layout.item_sale);
        this.hideShare = hideShare;
    }

    @Override
    protected void bindData(XViewHolder holder, PromotionEntity data, int position) {
        holder.setText(R.id.tv_title, data.getNewsTitle());
        holder.setText(R.id.tv_time, data.getPubTime());
        holder.setText(R.id.tv_lasttime, "剩余" + data.getLastDay() + "天");
        holder.setVisible(R.id.tv_share, !hideShare);
        // tv_share is registered for clicks even when hideShare has hidden it.
        holder.bindChildClick(R.id.tv_share);

        // Removes "_600X400" from the image URL, so "a_600X400.jpg" loads "a.jpg". getCarImage
        // must not be null here.
        holder.setImageUrl(R.id.iv_cover, data.getCarImage().replace("_600X400", ""));
        holder.setText(R.id.tv_subtitle,"最高优惠"+data.getFavorablePrice()+"万");
    }

}
