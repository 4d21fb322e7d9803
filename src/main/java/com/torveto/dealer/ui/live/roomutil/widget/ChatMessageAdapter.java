package com.torveto.dealer.ui.live.roomutil.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torveto.dealer.ui.live.roomutil.commondef.TextChatMsg;

import java.util.ArrayList;

/**
 * Rows of the live-room chat list. Each row is one bubble: "name：text" with the name coloured by
 * sender (own messages orange, others light blue), or the whole text in yellow for a system line.
 * The list is the caller's, so notifyDataSetChanged shows lines it adds.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int COLOR_SELF = Color.parseColor("#ff8a00");
    private static final int COLOR_OTHER = Color.parseColor("#8fd3ff");
    private static final int COLOR_SYSTEM = Color.parseColor("#ffe14d");

    private final Context mContext;
    private final ArrayList<TextChatMsg> mList;

    public ChatMessageAdapter(Context context, ArrayList<TextChatMsg> list) {
        mContext = context;
        mList = list == null ? new ArrayList<TextChatMsg>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TextChatMsg getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            FrameLayout row = new FrameLayout(mContext);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(0, dp(2), 0, dp(2));
            textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(dp(8), dp(4), dp(8), dp(4));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#66000000"));
            bg.setCornerRadius(dp(12));
            textView.setBackground(bg);
            row.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setTag(textView);
            convertView = row;
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(format(getItem(position)));
        return convertView;
    }

    private CharSequence format(TextChatMsg item) {
        String msg = item.getMsg() == null ? "" : item.getMsg();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (item.getType() == TextChatMsg.TYPE_SYSTEM) {
            builder.append(msg);
            builder.setSpan(new ForegroundColorSpan(COLOR_SYSTEM), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        String name = item.getName() == null ? "" : item.getName();
        builder.append(name).append("：");
        builder.setSpan(new ForegroundColorSpan(item.getType() == TextChatMsg.TYPE_SELF ? COLOR_SELF : COLOR_OTHER),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(msg);
        return builder;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
