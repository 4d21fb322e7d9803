/*
 * Lists a user's uploaded videos from RowsBean items, showing title, upload time, serial name and
 * a cover image at half the screen width, plus controls whose visibility follows the video status.
 * Delete and share taps go to optional callbacks set through their setters, and each callback
 * receives the bound position. Both fields are read at tap time, so setting them after binding
 * still works.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.qa.RowsBean;
import com.torveto.dealer.utils.DeviceInfoUtil;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;

public class MyVideoAdapter extends XRecyclerViewAdapter<RowsBean> {
    private OnDelListener onDelListener;
    private OnShareListener onShareListener;

    public MyVideoAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<RowsBean>(), R.layout.item_myvideo);
    }

    @Override
    protected void bindData(XViewHolder holder, RowsBean rowsBean, final int position) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        RelativeLayout view1 = (RelativeLayout) holder.getView(R.id.rl_bottom);
        TextView tv_delete = (TextView) holder.getView(R.id.tv_delete);
        TextView tv_car_name = (TextView) holder.getView(R.id.tv_car_name);
        ImageView iv_share = (ImageView) holder.getView(R.id.iv_share);
        ImageView iv_bgm = (ImageView) holder.getView(R.id.iv_bgm);
        tv_time.setText(rowsBean.getUploadTime());
        tv_title.setText(rowsBean.getVideoTitle());
        ViewGroup.LayoutParams layoutParams = iv_bgm.getLayoutParams();
        // The cover height is half the screen width, e.g. 540 px on a 1080 px wide screen, so the
        // image slot scales with the device and not with the picture.
        layoutParams.height = DeviceInfoUtil.getScreenWidth(getContext()) / 2;
        // The video cover is preferred, and when Judge.isEmpty reports it empty the live cover is
        // shown instead.
        holder.setImageUrl(R.id.iv_bgm, Judge.isEmpty(rowsBean.getVideoCoverpic()) ? rowsBean.getLiveCover() : rowsBean.getVideoCoverpic());
        tv_car_name.setText(rowsBean.getSerialName());
        // Share can only be reached for status 2, because the icon is hidden for statuses 1 and 3
        // below.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareListener != null) {
                    onShareListener.onShareClick(position);
                }
            }
        });
        // Status 2 hides the state label and shows share, while statuses 1 and 3 show the label
        // with their own review text and hide share.
        if (rowsBean.getVideoStatus() == 2) {
            tv_state.setVisibility(View.GONE);
            iv_share.setVisibility(View.VISIBLE);
        } else if (rowsBean.getVideoStatus() == 1) {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText("审核中");
            iv_share.setVisibility(View.GONE);
        } else if (rowsBean.getVideoStatus() == 3) {
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText("审核失败");
            iv_share.setVisibility(View.GONE);
        }
        // Delete stays reachable whatever the status, and the callback gets the position captured
        // at bind time.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelListener != null) {
                    onDelListener.ondel(position);
                }
            }
        });
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface OnDelListener {
        void ondel(int position);
    }

    public interface OnShareListener {
        void onShareClick(int position);
    }
}
