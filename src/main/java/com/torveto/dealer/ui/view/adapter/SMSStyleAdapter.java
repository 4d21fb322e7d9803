/*
 * Lists saved message templates, each with a tag name and content. The adapter starts with an
 * empty list that is filled later. Locked templates hide the edit area and use the orange selected
 * tag style; unlocked ones show edit and use grey.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SmsBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

/**
 *@Information：常用话术
 *
 */

public class SMSStyleAdapter extends XRecyclerViewAdapter<SmsBean> {

    public SMSStyleAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_smsstyle);
    }

    @Override
    protected void bindData(XViewHolder holder, SmsBean data, int position) {
        holder.setText(R.id.tv_tag, data.getName());
        holder.setText(R.id.tv_content, data.getContent());
        // Both branches set visibility, text colour and background together, so a reused holder
        // never keeps another template's style.
        if (data.getIsLocked() == 1) {
            holder.setVisible(R.id.rl_edit, false);
            holder.setTextColor(R.id.tv_tag, Color.parseColor("#ff8a00"));
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_sms_selected);
        } else {
            holder.setVisible(R.id.rl_edit, true);
            // Only unlocked templates register tv_edit for clicks, so locked ones offer no edit
            // action.
            holder.bindChildClick(R.id.tv_edit);
            holder.setTextColor(R.id.tv_tag, Color.parseColor("#999999"));
            holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_sms_unselected);
        }

    }
}
