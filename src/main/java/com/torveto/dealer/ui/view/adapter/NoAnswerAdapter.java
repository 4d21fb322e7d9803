/*
 * Binds unanswered question rows into item_no_answer. For each bean it rebuilds the FlowLayout of
 * car keyword tags and feeds the small attachment URLs to the nine-grid layout. It then builds a
 * time, city and origin line and fills in the asker's circular avatar, name and question text.
 * Each section writes its views on every bind, which clears whatever a recycled holder showed for
 * an earlier row.
 */
package com.torveto.dealer.ui.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.AttachsBean;
import com.torveto.dealer.bean.qa.CarsBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.FlowLayout;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.NineGridTestLayout;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoAnswerAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {
    public NoAnswerAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_no_answer);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean bean, int position) {
        /**
         * 设置关键字
         */
        FlowLayout fl_key = (FlowLayout) holder.getView(R.id.fl_key);
        // Recycled holders keep the tags added for a previous row, so they are removed before new
        // ones are inflated.
        fl_key.removeAllViews();
        List<CarsBean> cars = bean.getCars();
        if (!Judge.isEmpty(cars)) {
            fl_key.setVisibility(View.VISIBLE);
            for (int i = 0; i < cars.size(); i++) {
                // One key_layout view is inflated per car, each showing that car's name, so three
                // cars give three tags.
                View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                tv_name.setText(cars.get(i).getName());
                fl_key.addView(inflate);
            }
        } else {
            fl_key.setVisibility(View.GONE);
        }

        /**
         *  设置图片
         */
        NineGridTestLayout nine_layout = (NineGridTestLayout) holder.getView(R.id.nine_layout);
        // A fresh list is passed even when there are no attachments, so the grid gets an empty
        // list instead of keeping old URLs.
        List<String> urlList = new ArrayList<>();
        List<AttachsBean> attachs = bean.getAttachs();
        if (!Judge.isEmpty(attachs) && attachs.size() > 0) {
            for (int i = 0; i < attachs.size(); i++) {
                urlList.add(attachs.get(i).getSmallUrl());
            }
        }
        nine_layout.setUrlList(urlList);

        /**
         * 时间、城市
         */
        StringBuffer stringBuffer = new StringBuffer();
        TextView tv_time_local = (TextView) holder.getView(R.id.tv_time_local);
        // Example: with a city name and a non-empty special field, the line is the formatted date,
        // then "  ·  " and the city, then "  ·  向你提问"; an empty special field ends the line with "
        // ·  系统指派" instead.
        stringBuffer.append(DateUtils.getDataFormat(bean.getCreated_at()));
        City city = bean.getCity();
        if (!Judge.isEmpty(city) && !Judge.isEmpty(city.getName())) {
            stringBuffer.append("  ·  "+city.getName());
        }
        if (!Judge.isEmpty(bean.getSpecial())) {
            stringBuffer.append("  ·  向你提问");
        } else {
            stringBuffer.append("  ·  系统指派");
        }
        tv_time_local.setText(stringBuffer);

        /**
         * 姓名
         */
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);

        UserBean user = bean.getUser();
        if (!Judge.isEmpty(user)) {
            String avatar = user.getAvatar();
            holder.setImageUrl(R.id.userLogo, avatar, R.drawable.avatar_default, new GlideCircleTransform(getContext()));
            tv_name.setText(user.getName() + "提问:");
        } else {
            // Without a user, the avatar gets a null URL with the same default drawable and the
            // name is blanked, so nothing from a recycled row remains.
            holder.setImageUrl(R.id.userLogo, null, R.drawable.avatar_default, new GlideCircleTransform(getContext()));
            tv_name.setText("");
        }
        tv_content.setText(bean.getContent());
    }
}
