/*
 * Lists Q&A notifications, each with a fixed title, a time relative to today and the nested
 * content text. The adapter starts with an empty list.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SystemBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 *@Information：问答通知
 *
 */

public class SystemAdapter extends XRecyclerViewAdapter<SystemBean> {

    public SystemAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_system);
    }

    @Override
    protected void bindData(XViewHolder holder, SystemBean data, int position) {
        holder.setText(R.id.tv_title, "问答通知");
        // created_at is passed to Date(long), so it is read as epoch milliseconds.
        holder.setText(R.id.tv_time, XDateUtils.fromTodaySimple(new Date(data.getCreated_at())));
        // getContent() must not be null, because its own content field is read here.
        holder.setText(R.id.tv_content, data.getContent().getContent());

    }
}
