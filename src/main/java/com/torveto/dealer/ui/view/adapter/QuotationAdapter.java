/*
 * Binds each quotation request into item_quotation_answer: a summary line of creation date, pickup
 * city and plate-registration type, a car line built from series, year and model name, and the
 * asker's avatar and name. It then picks one of four action panels from three fields: the
 * quotation id, the agree flag and the broker customer id. The phone number appears in full only
 * in the two agreed branches; the other branches mask four digits. The six call, message and card
 * views are registered for child clicks on every bind.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.bean.qa.CarBean;
import com.torveto.dealer.bean.qa.OnlyQuotationBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.List;

public class QuotationAdapter extends XRecyclerViewAdapter<OnlyQuotationBean.ListBean> {

    public QuotationAdapter(@NonNull RecyclerView mRecyclerView, List<OnlyQuotationBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_quotation_answer);
    }

    @Override
    protected void bindData(XViewHolder holder, OnlyQuotationBean.ListBean bean, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_time_local = (TextView) holder.getView(R.id.tv_time_local);
        // A new buffer is built on every bind, and the optional parts are joined with "  ·  ". For
        // example, a date, a city "X" and a register city id of 0 produce "date  ·  X提车  ·  本地上牌".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(DateUtils.getDataFormat(bean.getCreated_at()));
        City city = bean.getCity();

        if (!Judge.isEmpty(city) && !Judge.isEmpty(city.getName())) {
            stringBuffer.append("  ·  " + city.getName() + "提车");
        }
        // A register city id of 0 selects the local-plate text and any other value selects the
        // out-of-town text. When Judge.isEmpty reports the id as empty, no registration part is
        // added.
        if (!Judge.isEmpty(bean.getRegister_city_id())) {
            if (bean.getRegister_city_id() == 0) {
                stringBuffer.append("  ·  本地上牌");
            } else {
                stringBuffer.append("  ·  异地上牌");
            }
        }

        tv_time_local.setText(stringBuffer);
        //车辆
        CarBean car = bean.getCar();
        // The text is cleared first because holders are reused. Without this, a row whose car or
        // series is missing would keep the previous row's car text.
        tv_content.setText("");
        if (!Judge.isEmpty(car)) {
            String carName = car.getName();
            String year = car.getYear();
            if (!Judge.isEmpty(car.getSeries())) {
                String series = car.getSeries().getName();
                // The year is a string placed before "款". A series "S", year "2019" and name "N"
                // give "S  2019款  N".
                tv_content.setText(series + "  " + year + "款  " + carName);
            }
        }

        // 提问人
        UserBean user = bean.getUser();
        if (!Judge.isEmpty(user)) {
            holder.setImageUrl(R.id.userLogo, user.getAvatar(), R.drawable.avatar_default, new GlideCircleTransform(getContext()));
            tv_name.setText(user.getName() + "询价:");
        } else {
            // With no user, the row still gets a null URL with the avatar_default drawable and an
            // empty name, so nothing from the last bound row is kept.
            holder.setImageUrl(R.id.userLogo, null, R.drawable.avatar_default, new GlideCircleTransform(getContext()));
            tv_name.setText("");
        }

        holder.bindChildClick(R.id.tv_made_card_call);
        holder.bindChildClick(R.id.rl_customer_call);
        holder.bindChildClick(R.id.tv_made_card_message);
        holder.bindChildClick(R.id.rl_customer_message);
        holder.bindChildClick(R.id.tv_made_card);
        holder.bindChildClick(R.id.rl_customer);

        RelativeLayout rl_enquiry_immediately = (RelativeLayout) holder.getView(R.id.rl_enquiry_immediately);
        RelativeLayout rl_see_enquiry = (RelativeLayout) holder.getView(R.id.rl_see_enquiry);
        LinearLayout ll_made_card = (LinearLayout) holder.getView(R.id.ll_made_card);
        LinearLayout ll_customer = (LinearLayout) holder.getView(R.id.ll_customer);
        // Decision table: no quotation id shows rl_enquiry_immediately; quoted with agree != 1
        // shows rl_see_enquiry; agreed with brokerCustomerId > 0 shows ll_customer; agreed
        // otherwise shows ll_made_card. Every branch sets all four panels, so a reused row never
        // shows two panels at once.
        if (!Judge.isEmpty(bean.getQuotationId())) {
            // 已报价
            if (bean.getAgree() == 1) {
                if (bean.getBrokerCustomerId() > 0) {
                    //已建卡
                    rl_enquiry_immediately.setVisibility(View.GONE);
                    rl_see_enquiry.setVisibility(View.GONE);
                    ll_made_card.setVisibility(View.GONE);
                    ll_customer.setVisibility(View.VISIBLE);
                    tv_phone.setText("手机:" +bean.getPhone());
                } else {
                    //未建卡
                    rl_enquiry_immediately.setVisibility(View.GONE);
                    rl_see_enquiry.setVisibility(View.GONE);
                    ll_made_card.setVisibility(View.VISIBLE);
                    ll_customer.setVisibility(View.GONE);
                    tv_phone.setText("手机:" +bean.getPhone());
                }
            } else {
                //未同意
                rl_enquiry_immediately.setVisibility(View.GONE);
                rl_see_enquiry.setVisibility(View.VISIBLE);
                ll_made_card.setVisibility(View.GONE);
                ll_customer.setVisibility(View.GONE);
                // Characters at index 3 to 6 become "****", so "13812345678" reads "138****5678".
                // The phone must be non-null and at least three characters long, because
                // StringBuffer.replace throws when its start index is past the length.
                StringBuffer maskedPhone = new StringBuffer(bean.getPhone());
                maskedPhone.replace(3, 7, "****");
                tv_phone.setText("手机号：" + maskedPhone);
            }
        } else {
            // 未报价
            rl_enquiry_immediately.setVisibility(View.VISIBLE);
            rl_see_enquiry.setVisibility(View.GONE);
            ll_made_card.setVisibility(View.GONE);
            ll_customer.setVisibility(View.GONE);
            // Uses the same masking as the not-yet-agreed branch, with the "手机号：" label rather
            // than the "手机:" label used when the number is revealed.
            StringBuffer maskedPhone = new StringBuffer(bean.getPhone());
            maskedPhone.replace(3, 7, "****");
            tv_phone.setText("手机号：" + maskedPhone);
        }


    }
}
