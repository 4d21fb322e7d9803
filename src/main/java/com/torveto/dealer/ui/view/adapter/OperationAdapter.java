package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.OptRecordEntity;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for a customer's operation history (操作记录): one row per record with its
 * time ("yyyy-MM-dd HH:mm") and what was done. It keeps its own list.
 */
public class OperationAdapter extends BaseAdapter {

    private Context mContext;

    private List<OptRecordEntity> list;

    public OperationAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Copies the entries into the internal list and redraws; null clears it.
     */
    public void setList(List<OptRecordEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OptRecordEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_operation, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_content = view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OptRecordEntity record = list.get(i);
        // A record without a time shows an empty time.
        holder.tv_time.setText(record.getCreateTime() > 0
                ? XDateUtils.millis2String(record.getCreateTime(), "yyyy-MM-dd HH:mm") : "");
        holder.tv_content.setText(record.getContent());
        return view;
    }

    static class ViewHolder {
        TextView tv_time;
        TextView tv_content;
    }
}
