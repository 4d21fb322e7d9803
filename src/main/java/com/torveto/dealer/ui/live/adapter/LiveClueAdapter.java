/*
 * Renders LiveClueBean entries as lead cards showing an avatar, user name, car description, masked
 * phone number, creation time and an action area chosen by status. The adapter starts with an
 * empty list that callers fill later. Taps on the action areas are not handled here; the row binds
 * them as child clicks so that the adapter's owner can react.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveClueBean;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class LiveClueAdapter extends XRecyclerViewAdapter<LiveClueBean> {

    public LiveClueAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<LiveClueBean>(), R.layout.item_live_clue);
    }

    @Override
    protected void bindData(XViewHolder holder, final LiveClueBean data, int position) {

        XImage.getInstance().load((ImageView) holder.getView(R.id.iv),"",R.drawable.avatar_default,new GlideCircleTransform(getContext()));
        holder.setText(R.id.tv_name,data.getUserName());
        // The car text joins serial name, year and car name with single spaces, e.g. "A 2018 B".
        holder.setText(R.id.tv_car,data.getSerialName()+" "+data.getCarYear()+" "+data.getCarName());

        // The phone line shows only when formatMobile returns a non-empty result, which happens
        // only for 11-character input, so any other length hides it.
        if(!Judge.isEmpty(formatMobile(data.getMobile()))) {
            holder.setText(R.id.tv_mobile,"手机:"+formatMobile(data.getMobile()));
            holder.getView(R.id.tv_mobile).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_mobile).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_time, XDateUtils.millis2String(data.getCreateTime(),"yyyy-MM-dd HH:mm"));

        // Status 1 reveals tv_right and every other status hides it, so a recycled row does not
        // keep it showing.
        if (data.getStatus() == 1){
            holder.getView(R.id.tv_right).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_right).setVisibility(View.GONE);
        }

        // Exactly one of rl1, ll2 and rl3 ends up visible: status 1 picks rl1, status 2 picks ll2,
        // and any other value falls through to rl3.
        if (data.getStatus()==1){
            holder.getView(R.id.rl1).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll2).setVisibility(View.GONE);
            holder.getView(R.id.rl3).setVisibility(View.GONE);
        }else if (data.getStatus()==2){
            holder.getView(R.id.rl1).setVisibility(View.GONE);
            holder.getView(R.id.ll2).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl3).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.rl1).setVisibility(View.GONE);
            holder.getView(R.id.ll2).setVisibility(View.GONE);
            holder.getView(R.id.rl3).setVisibility(View.VISIBLE);
        }

        holder.bindChildClick(R.id.rl1);
        holder.bindChildClick(R.id.rl3);
        holder.bindChildClick(R.id.rl_phone);
        holder.bindChildClick(R.id.rl_enquiry);
    }

    /**
     * Keeps the first three and last four characters and masks the middle, so "12345678901"
     * becomes "123****8901"; input of any other length returns an empty string.
     */
    public  String formatMobile(String info) {
        String s = "";
        if (info.length() == 11) {
            String id_first = info.substring(0, 3);//截取出前3位
            String id_last = info.substring(info.length() - 4, info.length());//截取最后4位
            s = id_first+"****"+id_last;
        }
        return s;
    }
}
