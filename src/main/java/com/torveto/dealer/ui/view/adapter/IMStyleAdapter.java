/*
 * Shows reply templates in a RecyclerView with the item_imstyle row, starting from an empty list
 * held by the base adapter. Each row shows the template content and reveals the tv_reply marker
 * only for the default template. Taps on the edit or delete view hand that row's bean to the
 * registered OnIMStyleItemClick.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.TemplateBean;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class IMStyleAdapter extends XRecyclerViewAdapter<TemplateBean> {
    /**
     * Read inside both click handlers without a null check, so setListener must run before any
     * edit or delete tap.
     */
    private IMStyleAdapter.OnIMStyleItemClick mListener;

    public void setListener(IMStyleAdapter.OnIMStyleItemClick listener) {
        this.mListener = listener;
    }
    public IMStyleAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_imstyle);
    }

    @Override
    protected void bindData(XViewHolder holder, TemplateBean data, int position) {
        // Both branches set the marker's visibility, because a recycled row may still carry the
        // other state.
        if (data.getIsDefault() == 1) {
            holder.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_reply).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_content, data.getContent());
        holder.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onEditClick(data);
            }
        });
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeleteClick(data);
            }
        });
    }

    public interface OnIMStyleItemClick {
        public void onEditClick(TemplateBean data);
        public void onDeleteClick(TemplateBean data);
    }
}
