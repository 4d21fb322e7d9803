/*
 * Lists answers already handled, showing each one's content, its latest-reply time and, when there
 * are any, a count of new replies. Deleted answers are faded and covered by a deletion overlay.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.utils.DateUtils;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class DoneAnswerAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    public DoneAnswerAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_done_answer);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean object, int position) {
        LinearLayout ll_normal = (LinearLayout) holder.getView(R.id.ll_normal);
        RelativeLayout rl_del = (RelativeLayout) holder.getView(R.id.rl_del);
        // A positive deleted_at marks the answer as deleted, so the normal section drops to 20%
        // opacity and rl_del appears. The else branch resets both because rows are reused.
        if (object.getDeleted_at() > 0) {
            ll_normal.setAlpha(0.2f);
            rl_del.setVisibility(View.VISIBLE);
        } else {
            ll_normal.setAlpha(1f);
            rl_del.setVisibility(View.GONE);
        }

        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView tv_new_comment_count = (TextView) holder.getView(R.id.tv_new_comment_count);
        tv_content.setText(object.getContent());
        // The latest-reply time is taken from created_at and formatted by DateUtils.
        time.setText( "最新回复: " + DateUtils.getDataFormat(object.getCreated_at()));
        int new_comment_count = object.getNew_comment_count();
        // A count of 3 shows "3条新回复", and a count of zero or less hides the label.
        if(new_comment_count > 0){
            tv_new_comment_count.setVisibility(View.VISIBLE);
            tv_new_comment_count.setText(new_comment_count+"条新回复");
        }else{
            tv_new_comment_count.setVisibility(View.GONE);
        }
    }
}
