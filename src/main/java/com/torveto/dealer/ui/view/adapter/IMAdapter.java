/*
 * Renders a chat history as RecyclerView rows built in code. bindData reuses a Row held in each
 * item view's tag, resets it, and fills it in three steps: time label, side and avatar, then body.
 * The body is chosen from the linkType of the parsed TextMessage extra. Whether a message shows a
 * time label is cached by message id, so a label keeps the decision made at its first bind;
 * setIsFirst(true) clears that cache. Card and picture taps go to the two listener interfaces set
 * from outside.
 */
package com.torveto.dealer.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.DaQuanUserBean;
import com.torveto.dealer.ui.im.SendMessage;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The messages of one chat, oldest first. Messages the broker sent sit on the right with the
 * broker's avatar, received ones on the left with the customer's. What a row shows comes from the
 * SendMessage JSON in the TextMessage extra, by its linkType: 0 text, 1 link card (title, picture,
 * introduction from the PascalCase linkMessageModel; a tap opens LinkUrl), 3 the invitation to fill
 * in purchase needs (a received one whose linkMessageModel carries an Id opens that customer card),
 * 6 a picture (a tap opens the viewer). A message without extra is shown as text. A time label
 * stands above the first message and above any message sent more than five minutes after the one
 * before it. The rows are built in code.
 */
public class IMAdapter extends XRecyclerViewAdapter<Message> {

    /**
     * Five minutes in milliseconds, 300000; a label appears only when the gap is strictly greater
     * than this.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private DaQuanUserBean mUserInfo;
    private OnChatItemClickListener mListener;
    private OnPhotoListener mPhotoListener;
    /**
     * Whether a message (by id) shows a time label, decided once per message so labels do not move
     * when messages are appended. Forgotten by setIsFirst(true).
     */
    private final Map<Integer, Boolean> mShowTime = new HashMap<>();

    /**
     * Starts with an empty list; messages are supplied later through the base adapter.
     */
    public IMAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<Message>());
    }

    /**
     * The customer's profile; its avatar is shown beside received messages.
     */
    public void setUserInfo(DaQuanUserBean userInfo) {
        mUserInfo = userInfo;
        // Redraws every row, since any received message may show the new avatar.
        notifyDataSetChanged();
    }

    public void setListener(OnChatItemClickListener listener) {
        mListener = listener;
    }

    public void setPhotoListener(OnPhotoListener photoListener) {
        mPhotoListener = photoListener;
    }

    /**
     * true before the whole history is loaded again: the time labels are worked out afresh.
     */
    public void setIsFirst(boolean isFirst) {
        // Passing false leaves the cache as it is.
        if (isFirst) {
            mShowTime.clear();
        }
    }

    @Override
    protected void bindData(XViewHolder holder, Message message, int position) {
        // The holder's item view is cast to FrameLayout, and the row is built inside it.
        FrameLayout container = (FrameLayout) holder.itemView;
        Row row;
        // A Row is built only when the container holds none; later binds reuse the one stored as
        // the child's tag.
        if (container.getChildCount() == 0 || !(container.getChildAt(0).getTag() instanceof Row)) {
            container.removeAllViews();
            row = new Row(getContext());
            container.addView(row.root);
        } else {
            row = (Row) container.getChildAt(0).getTag();
        }
        // Any direction other than RECEIVE counts as sent and goes on the right.
        boolean send = message.getMessageDirection() != Message.MessageDirection.RECEIVE;

        // time label
        long time = timeOf(message);
        // The label text is rebuilt on each bind even when the show/hide choice is cached, so
        // "HH:mm" becomes "MM-dd HH:mm" once the day has passed.
        if (showTime(message, position)) {
            row.time.setVisibility(View.VISIBLE);
            row.time.setText(formatTime(time));
        } else {
            row.time.setVisibility(View.GONE);
        }

        // side and avatar
        row.leftAvatar.setVisibility(send ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps an avatar-sized gap on both sides, so the message
        // column has the same width for either direction.
        row.rightAvatar.setVisibility(send ? View.VISIBLE : View.INVISIBLE);
        row.column.setGravity(send ? Gravity.END : Gravity.START);
        ImageView avatar = send ? row.rightAvatar : row.leftAvatar;
        String avatarUrl = null;
        // A sent message takes its avatar from the portrait in the message's own user info; a
        // received one takes it from the customer profile.
        if (send) {
            if (message.getContent() != null && message.getContent().getUserInfo() != null) {
                Uri uri = message.getContent().getUserInfo().getPortraitUri();
                if (uri != null) avatarUrl = uri.toString();
            }
        } else if (mUserInfo != null) {
            avatarUrl = mUserInfo.getUser_avatar();
        }
        // With no URL, for example before setUserInfo is called, the default avatar is shown.
        if (Judge.isEmpty(avatarUrl)) {
            avatar.setImageResource(R.drawable.avatar_default);
        } else {
            XImage.getInstance().load(avatar, avatarUrl, R.drawable.avatar_default, new GlideCircleTransform(getContext()));
        }

        // body
        String text = "";
        // Messages that are not TextMessage keep empty text and no extra, so they show as an empty
        // text bubble.
        SendMessage extra = null;
        if (message.getContent() instanceof TextMessage) {
            TextMessage tm = (TextMessage) message.getContent();
            text = tm.getContent() == null ? "" : tm.getContent();
            extra = parseExtra(tm.getExtra());
        }
        // A missing or unparseable extra gives type 0, plain text.
        int linkType = extra == null ? 0 : extra.getLinkType();
        // When the message text is empty, the extra's chatRecord is shown instead.
        if (Judge.isEmpty(text) && extra != null && !Judge.isEmpty(extra.getChatRecord())) {
            text = extra.getChatRecord();
        }
        // All three body views are hidden and both click listeners removed first, because the row
        // may be reused. Without this, it could still show or open the previous message's content.
        row.text.setVisibility(View.GONE);
        row.image.setVisibility(View.GONE);
        row.card.setVisibility(View.GONE);
        row.card.setOnClickListener(null);
        row.image.setOnClickListener(null);
        switch (linkType) {
            // This case only occurs when extra is non-null, since a null extra gives type 0.
            case 6:
                bindImage(row, extra.getImageUrl());
                break;
            case 1:
                bindLink(row, extra.getLinkMessageModel());
                break;
            case 3:
                bindInvitation(row, send, extra.getLinkMessageModel());
                break;
            // Type 0 and every type not listed here, such as 2, are shown as a text bubble.
            default:
                row.text.setVisibility(View.VISIBLE);
                row.text.setText(text);
                row.text.setBackground(bubble(send));
                row.text.setTextColor(send ? Color.WHITE : Color.parseColor("#333333"));
                break;
        }
    }

    private void bindImage(Row row, final String url) {
        row.image.setVisibility(View.VISIBLE);
        XImage.getInstance().load(row.image, url, R.drawable.avatar_default);
        row.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets only this picture, so its index is 0.
                if (mPhotoListener != null && !Judge.isEmpty(url)) {
                    // A tap is reported only when a listener is set and the URL is not empty.
                    mPhotoListener.click(0, url);
                }
            }
        });
    }

    /**
     * A missing or broken model still shows a card, with empty title and intro and no picture, and
     * a tap then does nothing.
     */
    private void bindLink(Row row, String linkModel) {
        JSONObject model = parseModel(linkModel);
        final String link = string(model, "LinkUrl");
        showCard(row, string(model, "Title"), string(model, "Introduction"), string(model, "ImageUrl"));
        row.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !Judge.isEmpty(link)) {
                    mListener.onWebsiteClick(link);
                }
            }
        });
    }

    private void bindInvitation(Row row, boolean send, String linkModel) {
        JSONObject model = parseModel(linkModel);
        // A missing model, a missing Id or one that is not a number all give 0.
        final int customerId = model == null ? 0 : intValue(model, "Id");
        // The clickable customer card needs both a received message and an Id above 0. Every other
        // case shows the plain invitation card, with the intro text picked by direction.
        if (!send && customerId > 0) {
            showCard(row, "客户已填写购车需求", "点击查看客户卡", null);
            row.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCardClick(customerId);
                    }
                }
            });
        } else {
            showCard(row, "填写购车需求", send ? "已邀请客户填写购车需求" : "邀请您填写购车需求", null);
        }
    }

    /**
     * Null title or intro becomes empty text; the picture view is hidden when there is no image
     * URL.
     */
    private void showCard(Row row, String title, String intro, String imageUrl) {
        row.card.setVisibility(View.VISIBLE);
        row.cardTitle.setText(title == null ? "" : title);
        row.cardIntro.setText(intro == null ? "" : intro);
        if (Judge.isEmpty(imageUrl)) {
            row.cardImage.setVisibility(View.GONE);
        } else {
            row.cardImage.setVisibility(View.VISIBLE);
            XImage.getInstance().load(row.cardImage, imageUrl);
        }
    }

    /**
     * A malformed extra gives null instead of throwing, so the message falls back to plain text.
     */
    private SendMessage parseExtra(String extra) {
        if (Judge.isEmpty(extra)) return null;
        try {
            return JSON.parseObject(extra, SendMessage.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JSONObject parseModel(String model) {
        if (Judge.isEmpty(model)) return null;
        try {
            return JSON.parseObject(model);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads a PascalCase key, or its camelCase form.
     */
    private String string(JSONObject model, String key) {
        // Lookup example: for "LinkUrl" the PascalCase key is tried first and then "linkUrl"; null
        // comes back only if both are absent.
        if (model == null) return null;
        String value = model.getString(key);
        if (value == null) {
            value = model.getString(Character.toLowerCase(key.charAt(0)) + key.substring(1));
        }
        return value;
    }

    /**
     * Example: " 42 " is trimmed and parsed to 42, while "abc" or an empty value gives 0.
     */
    private int intValue(JSONObject model, String key) {
        String value = string(model, key);
        if (Judge.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long timeOf(Message message) {
        // A sent time of 0 or less falls back to the received time.
        return message.getSentTime() > 0 ? message.getSentTime() : message.getReceivedTime();
    }

    private boolean showTime(Message message, int position) {
        // Messages with an id of 0 or less are not cached, so their label is worked out again on
        // every bind from the message just before them.
        Boolean known = message.getMessageId() > 0 ? mShowTime.get(message.getMessageId()) : null;
        if (known != null) return known;
        // Example: the previous message at 10:00:00 and this one at 10:05:01 differ by 301000 ms,
        // which exceeds 300000, so the label shows; exactly 10:05:00 does not.
        boolean show = position == 0
                || timeOf(message) - timeOf(getItem(position - 1)) > TIME_GAP;
        if (message.getMessageId() > 0) {
            mShowTime.put(message.getMessageId(), show);
        }
        return show;
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before.
     */
    private String formatTime(long time) {
        // The year is compared before the day of year. A message from the same calendar day of
        // last year therefore still gets the full date.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is made on each call and uses the default time zone and locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Sent bubbles are orange, received ones white, both with 6dp rounded corners.
     */
    private GradientDrawable bubble(boolean send) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(getContext(), 6));
        drawable.setColor(Color.parseColor(send ? "#ff7f00" : "#ffffff"));
        return drawable;
    }

    /**
     * Static so that Row, a static nested class, can use it too; the result is truncated to int.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The views of one row; kept as the tag of its root.
     */
    private static class Row {
        final LinearLayout root;
        final TextView time;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final LinearLayout column;
        final TextView text;
        final ImageView image;
        final LinearLayout card;
        final TextView cardTitle;
        final ImageView cardImage;
        final TextView cardIntro;

        /**
         * The layout is a vertical root holding the time label and one horizontal line. That line
         * holds the left avatar, the message column and the right avatar.
         */
        Row(Context context) {
            int avatarSize = dp(context, 40);
            int gap = dp(context, 8);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(gap, gap, gap, gap);
            root.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Storing the Row as its root's tag is what lets bindData find and reuse it.
            root.setTag(this);

            time = new TextView(context);
            time.setGravity(Gravity.CENTER);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.parseColor("#999999"));
            time.setPadding(0, 0, 0, gap);
            root.addView(time, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            leftAvatar = new ImageView(context);
            line.addView(leftAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(gap, 0, gap, 0);
            // Zero width with weight 1 lets the column take all space between the two 40dp
            // avatars.
            line.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            rightAvatar = new ImageView(context);
            line.addView(rightAvatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));

            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
            text.setTextIsSelectable(false);
            column.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pictures show at a fixed 120 by 160dp, centre-cropped.
            column.addView(image, new LinearLayout.LayoutParams(dp(context, 120), dp(context, 160)));

            card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dp(context, 10), dp(context, 8), dp(context, 10), dp(context, 8));
            GradientDrawable cardBackground = new GradientDrawable();
            cardBackground.setCornerRadius(dp(context, 6));
            cardBackground.setColor(Color.WHITE);
            card.setBackground(cardBackground);
            // Cards have a fixed width of 240dp and grow in height with their text, up to two
            // title lines and three intro lines.
            column.addView(card, new LinearLayout.LayoutParams(dp(context, 240), ViewGroup.LayoutParams.WRAP_CONTENT));

            cardTitle = new TextView(context);
            cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cardTitle.setTextColor(Color.parseColor("#333333"));
            cardTitle.setMaxLines(2);
            cardTitle.setEllipsize(TextUtils.TruncateAt.END);
            card.addView(cardTitle, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout cardBody = new LinearLayout(context);
            cardBody.setOrientation(LinearLayout.HORIZONTAL);
            cardBody.setPadding(0, dp(context, 6), 0, 0);
            card.addView(cardBody, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            cardIntro = new TextView(context);
            cardIntro.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cardIntro.setTextColor(Color.parseColor("#999999"));
            cardIntro.setMaxLines(3);
            cardIntro.setEllipsize(TextUtils.TruncateAt.END);
            cardBody.addView(cardIntro, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            cardImage = new ImageView(context);
            cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams cardImageParams = new LinearLayout.LayoutParams(dp(context, 50), dp(context, 50));
            cardImageParams.leftMargin = gap;
            cardBody.addView(cardImage, cardImageParams);
        }
    }

    /**
     * Taps on cards: a link card gives its url, a filled-in purchase-needs card the customer id.
     */
    public interface OnChatItemClickListener {
        void onWebsiteClick(String link);

        /**
         * customerId is always above 0, since only such cards get a click listener.
         */
        void onCardClick(int customerId);
    }

    /**
     * A tap on a picture: its index among the pictures handed to the viewer (0) and its url.
     */
    public interface OnPhotoListener {
        /**
         * The image row always passes 0 as position, because only one picture is handed over.
         */
        void click(int position, String url);
    }
}
