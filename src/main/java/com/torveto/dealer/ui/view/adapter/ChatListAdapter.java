/*
 * Shows the chat conversation list, where each row has a circular avatar, a display name, a
 * preview line, a time and an unread-count badge. The adapter starts with an empty list. The
 * private helpers turn a millisecond time stamp into "HH:mm" for today or into a full
 * "yyyy年MM月dd日" date for any other day.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.ChatListBean;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息聊天列表
 */

public class ChatListAdapter extends XRecyclerViewAdapter<ChatListBean> {

    public ChatListAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<>(), R.layout.item_chat_list);
    }

    @Override
    protected void bindData(XViewHolder holder, ChatListBean data, int position) {
        holder.setImageUrl(R.id.iv, data.getImg(), R.drawable.avatar_default, new GlideCircleTransform(getContext()));
        // The user name is shown when it is present; otherwise the plain name is used.
        if (!Judge.isEmpty(data.getUserName())) {
            holder.setText(R.id.tv_name, data.getUserName());
        } else {
            holder.setText(R.id.tv_name, data.getName());
        }
        // The preview shows the text content when there is any. Without text it shows "[图片]" if
        // getImg has a value, and "发送了一条消息" if both are empty.
        if(!Judge.isEmpty(data.getContent())){
            holder.setText(R.id.tv_content, data.getContent());
        }else if(!Judge.isEmpty(data.getImg())){
            holder.setText(R.id.tv_content, "[图片]");
        }else{
            holder.setText(R.id.tv_content, "发送了一条消息");
        }
        // A message sent today at 09:05 shows "09:05", joined from the separate hour and minute
        // formatters, and older messages show the date. A zero time counts as a 1970 date in
        // isToday, so it reaches formatDateTime, which returns null for it.
        if (isToday(data.getTime())) {
            holder.setText(R.id.tv_time, getHour(data.getTime()) + ":" + getMinute(data.getTime()));
        } else {
            holder.setText(R.id.tv_time, formatDateTime(data.getTime()));
        }
        QBadgeView qbv;
        // One QBadgeView is kept in the tv_dot view's tag, so a reused row keeps its existing
        // badge instead of binding a second one to the same target.
        View v = holder.getView(R.id.tv_dot);
        if(!Judge.isEmpty(v.getTag())){
            qbv = (QBadgeView) v.getTag();
        }else{
            qbv = new QBadgeView(getContext());
            v.setTag(qbv);
        }
         qbv.bindTarget(holder.getView(R.id.tv_dot))
                 .setBadgeTextColor(Color.parseColor("#ffffff"))
                .setBadgeTextSize(12, true)
                .setBadgeBackgroundColor(Color.parseColor("#ff4f4c"))
                .setShowShadow(false)
                .setBadgeNumber(data.getNum());
    }

    private String formatDateTime(long timeStamp) {
        if (timeStamp == 0) {
            return null;
        }
        String timeString = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
                Locale.getDefault());
        timeString = sdf.format(new Date(timeStamp));
        return timeString;
    }

    /**
     * Compares the year, month and day of the time stamp with those of the current time in the
     * default calendar; adding 1 to both months does not change the result.
     */
    private boolean isToday(long time) {
        Date date = new Date(time);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);

        int y1 = c1.get(Calendar.YEAR);
        int m1 = c1.get(Calendar.MONTH) + 1;
        int d1 = c1.get(Calendar.DAY_OF_MONTH);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date());
        int y2 = c2.get(Calendar.YEAR);
        int m2 = c2.get(Calendar.MONTH) + 1;
        int d2 = c2.get(Calendar.DAY_OF_MONTH);
        return y1 == y2 && m1 == m2 && d1 == d2;
    }

    /**
     * getHour and getMinute return "" for a zero time stamp and otherwise format it with the
     * default locale and time zone.
     */
    private String getHour(long timeStamp) {
        String timeString = "";
        if (timeStamp == 0) {
            return timeString;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH");
        timeString = format.format(timeStamp);
        return timeString;
    }

    private String getMinute(long timeStamp) {
        String timeString = "";
        if (timeStamp == 0) {
            return timeString;
        }
        SimpleDateFormat format = new SimpleDateFormat("mm");
        timeString = format.format(timeStamp);
        return timeString;
    }

}
