/*
 * Binds each TestBean row of a fans dialog to three action texts and forwards taps on them to
 * three separate callbacks, one per action. Each callback is an optional field set through its own
 * setter, and the field is read at tap time, not at bind time, so a callback set after the rows
 * are bound still receives taps. A callback gets only the row position, and the caller looks up
 * the item itself.
 */
package com.torveto.dealer.ui.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.test.TestBean;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class FansDialogAdapter extends XRecyclerViewAdapter<TestBean> {
    private OnStopTalkingListener onStopTalkingListener;
    private OnGetOutListener onGetOutListener;
    private OnBlackListListener onBlackListListener;

    public FansDialogAdapter(@NonNull RecyclerView mRecyclerView, List<TestBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_fans_dialog);
    }

    @Override
    protected void bindData(XViewHolder holder, TestBean data, final int position) {
        TextView tv_stop_talking=(TextView)holder.getView(R.id.tv_stop_talking);
        TextView tv_get_out=(TextView)holder.getView(R.id.tv_get_out);
        TextView tv_black_list=(TextView)holder.getView(R.id.tv_black_list);
        // Listeners are replaced on every bind, so a recycled row reports the position it was last
        // bound to; for example, a holder rebound from row 0 to row 7 then reports 7.
        tv_stop_talking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no stop-talking callback registered does nothing, and the other two
                // actions follow the same rule.
                if (!Judge.isEmpty(onStopTalkingListener)){
                    onStopTalkingListener.onClick(position);
                }
            }
        });
        tv_get_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(onGetOutListener)){
                    onGetOutListener.onClick(position);
                }
            }
        });
        tv_black_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Judge.isEmpty(onBlackListListener)){
                    onBlackListListener.onClick(position);
                }
            }
        });
    }

    public void setOnStopTalkingListener(OnStopTalkingListener onStopTalkingListener) {
        this.onStopTalkingListener = onStopTalkingListener;
    }

    public void setOnGetOutListener(OnGetOutListener onGetOutListener) {
        this.onGetOutListener = onGetOutListener;
    }

    public void setOnBlackListListener(OnBlackListListener onBlackListListener) {
        this.onBlackListListener = onBlackListListener;
    }

    public interface OnStopTalkingListener{
        void onClick(int position);
    }
    public interface OnGetOutListener{
        void onClick(int position);
    }
    public interface OnBlackListListener{
        void onClick(int position);
    }
}
