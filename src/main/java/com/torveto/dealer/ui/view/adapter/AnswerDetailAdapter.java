/*
 * Renders the rows of an answer detail list with one of two layouts per item: an item carrying an
 * inquiry becomes a quotation-request row, and any other item becomes a comment row.
 * getItemLayoutResId picks the layout, and bindData reads the holder's view type back and compares
 * it with those layout ids to choose its branch. Both branches load the author avatar as a circle
 * and show the same date-and-city line. The quotation branch switches which enquiry button is
 * visible. The comment branch builds a styled author and reply label and a nine-grid of attachment
 * thumbnails.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.AttachsBean;
import com.torveto.dealer.bean.qa.ReplyBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.NineGridTestLayout;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    private static final int ITEM_COMMENT = 0;// item评论信息
    private static final int ITEM_QUOTATION = 1;// item报价信息

    private static final int ITEM_COMMENT_FOR_COMMENT = 2;// item评论信息

    public AnswerDetailAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists);
    }

    @Override
    public int getItemLayoutResId(AnswerBean.ListBean object, int position) {
        if (!Judge.isEmpty(object.getInquiry())) {
            return R.layout.item_quotation_answer;
        } else {
            return R.layout.item_no_answer;
        }
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean object, int i) {
        int type = holder.getItemViewType();
        UserBean user = object.getUser();
        if (type == R.layout.item_quotation_answer) {
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);

            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
            tv_phone.setVisibility(View.GONE);
            tv_content.setText(object.getContent());
            RelativeLayout rl_enquiry_immediately;
            RelativeLayout rl_see_enquiry;
            LinearLayout ll_made_card;
            LinearLayout ll_customer;
            rl_enquiry_immediately = holder.getView(R.id.rl_enquiry_immediately);
            rl_see_enquiry = holder.getView(R.id.rl_see_enquiry);
            ll_made_card = holder.getView(R.id.ll_made_card);
            ll_customer = holder.getView(R.id.ll_customer);

            // Registers both enquiry buttons with the adapter's child-click callback, so the
            // screen owning this adapter decides what a tap does.
            holder.bindChildClick(R.id.rl_enquiry_immediately);
            holder.bindChildClick(R.id.rl_see_enquiry);

            // The avatar and the name label are set only when the item has a user. The label reads
            // the user name followed by the text for requesting a quotation, and the avatar uses
            // avatar_default as its placeholder.
            if (!Judge.isEmpty(user)) {
                holder.setImageUrl(R.id.userLogo, user.getAvatar(),
                        R.drawable.avatar_default, new GlideCircleTransform(getContext()));
                tv_name.setText(user.getName() + "索取报价单");
            }

            //时间与城市信息
            TextView tv_time_local;
            tv_time_local = holder.getView(R.id.tv_time_local);
            // Builds "<formatted date>  ·  <city>", for example "<date>  ·  Beijing". The
            // separator and city are dropped when the city or its name is empty.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(DateUtils.getDataFormat(object.getCreated_at()));
            City city = object.getCity();
            if (!Judge.isEmpty(city) && !Judge.isEmpty(city.getName())) {
                stringBuffer.append("  " + "·" + "  " + city.getName());
            }
            tv_time_local.setText(stringBuffer);

            // An item that already has a quotation shows the see-enquiry button, and one without a
            // quotation shows the enquiry-now button. The card and customer sections are hidden in
            // both cases, and each visibility is set explicitly because holders are reused between
            // rows.
            if (!Judge.isEmpty(object.getQuotation())) {
                rl_enquiry_immediately.setVisibility(View.GONE);
                rl_see_enquiry.setVisibility(View.VISIBLE);
                ll_made_card.setVisibility(View.GONE);
                ll_customer.setVisibility(View.GONE);

                // A mobile number of at least 3 characters is masked from index 3 up to index 7.
                // StringBuffer.replace clamps the end to the length, so "12345678901" becomes
                // "123****8901" and "12345" becomes "123****".
                if (!Judge.isEmpty(user) && user.getMobile() != null
                        && user.getMobile().length() >= 3) {
                    StringBuffer maskedMobile = new StringBuffer(user.getMobile());
                    maskedMobile.replace(3, 7, "****");
                    tv_phone.setText("手机号：" + maskedMobile);
                }

            } else {
                rl_enquiry_immediately.setVisibility(View.VISIBLE);
                rl_see_enquiry.setVisibility(View.GONE);
                ll_made_card.setVisibility(View.GONE);
                ll_customer.setVisibility(View.GONE);

                if (!Judge.isEmpty(user) && user.getMobile() != null
                        && user.getMobile().length() >= 3) {
                    StringBuffer maskedMobile = new StringBuffer(user.getMobile());
                    maskedMobile.replace(3, 7, "****");
                    tv_phone.setText("手机号：" + maskedMobile);
                }
            }
        } else {
            // Collects the small url of each attachment in order and hands the list to the
            // nine-grid layout; an empty list is passed when there are no attachments.
            TextView tv_name = (TextView) holder.getView(R.id.tv_name);
            TextView tv_content = (TextView) holder.getView(R.id.tv_content);
            TextView tv_time_local = (TextView) holder.getView(R.id.tv_time_local);
            NineGridTestLayout nine_layout = (NineGridTestLayout) holder.getView(R.id.nine_layout);
            List<String> urlList = new ArrayList<>();
            List<AttachsBean> attachs = object.getAttachs();
            if (!Judge.isEmpty(attachs) && attachs.size() > 0) {
                for (int j = 0; j < attachs.size(); j++) {
                    urlList.add(attachs.get(j).getSmallUrl());
                }
            }
            nine_layout.setUrlList(urlList);
            if (!Judge.isEmpty(user)) {
                holder.setImageUrl(R.id.userLogo, user.getAvatar(),
                        R.drawable.avatar_default, new GlideCircleTransform(getContext()));

                SpannableStringBuilder buffer = new SpannableStringBuilder();

                // When the comment author is the logged-in user, a ClickableSpan over the whole
                // name colors it #ff8a00 with no underline, and its click handler does nothing.
                // Other authors' names are appended unstyled.
                if (user.getUid() == LoginUtil.getInstance(getContext()).getDaquanUserId()) {
                    buffer.append(user.getName());
                    buffer.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#ff8a00"));//设置文字颜色
                            /* 去掉下划线*/
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                        }
                    }, 0, user.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    buffer.append(user.getName());
                }
                // A positive reply_comment_id marks a reply. The label becomes
                // "<author>回复<target>:" when the reply bean is present and "<author>回复:" without
                // it, while a top-level comment reads "<author>评论:". For example, author A
                // replying to B gives "A回复B:".
                if(object.getReply_comment_id()>0){
                    ReplyBean reply = object.getReply();
                    if(!Judge.isEmpty(reply)){
                        buffer.append("回复" + reply.getName() + ":");
                    }else{
                        buffer.append("回复:");
                    }
                }else {
                    buffer.append("评论:");
                }
                tv_name.setText(buffer);
            }

            // Lets comment text run up to 99 lines, overriding any line limit set in the layout.
            tv_content.setMaxLines(99);
            tv_content.setText(object.getContent());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(DateUtils.getDataFormat(object.getCreated_at()));
            City city = object.getCity();
            if (!Judge.isEmpty(city) && !Judge.isEmpty(city.getName())) {
                stringBuffer.append("  " + "·" + "  " + city.getName());
            }
            tv_time_local.setText(stringBuffer);
        }
    }
}
