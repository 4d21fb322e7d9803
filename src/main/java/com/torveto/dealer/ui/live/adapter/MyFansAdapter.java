/*
 * Binds MyFansBean rows to the user name and a circular avatar loaded from the user's head URL,
 * with a default avatar as placeholder. The list starts empty and is filled by the caller, and the
 * button's clicks are bound as child clicks so the adapter's owner handles them.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.MyFansBean;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class MyFansAdapter extends XRecyclerViewAdapter<MyFansBean>{
    public MyFansAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<MyFansBean>(), R.layout.item_my_fans);
    }

    @Override
    protected void bindData(XViewHolder holder, MyFansBean data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv),data.getUserHeadUrl(),R.drawable.avatar_default,new GlideCircleTransform(getContext()));
        holder.setText(R.id.tv,data.getUserName());



        holder.bindChildClick(R.id.bt);
    }
}
