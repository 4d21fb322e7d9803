/*
 * Binds lead records (ClueBean) into rows of the item_tabone layout, on top of
 * XRecyclerViewAdapter, which holds the data list and view holders. The constructor loads a list
 * of lead-source configurations once. It reads the list from SPUtils and falls back to a built-in
 * JSON array. Each bind looks up the row's source number in that list to set the source label, an
 * optional badge image and the phone styling. setIsManager switches the assign area on or off and
 * forces every row to rebind.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClueBean;
import com.torveto.dealer.bean.ClueConfigBean;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.ScoreView;
import com.torveto.dealer.widget.roundprogressbar.RoundProgressBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索列表适配器
 */
public class TabOneAdapter extends XRecyclerViewAdapter<ClueBean> {

    /**
     * Defaults to false, so the assign area stays hidden until setIsManager(true) is called;
     * bindData reads it on every bind.
     */
    private boolean isManager;
    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
        // bindData reads the flag only when a row is bound. Without this full refresh, rows
        // already on screen would keep the old assign visibility.
        notifyDataSetChanged();
    }

    /**
     * Source configurations searched by getConfig. The parse result below replaces the whole list,
     * so the empty list made here only lasts until the constructor finishes.
     */
    private List<ClueConfigBean> mClueConfigBeans;

    public TabOneAdapter(@NonNull RecyclerView mRecyclerView) {
        // The adapter starts with an empty data list; rows arrive later through the base class.
        super(mRecyclerView, new ArrayList<>(), R.layout.item_tabone);

        mClueConfigBeans = new ArrayList<>();
        // Fallback used only when nothing is stored under the key below. Ids are strings "1" to
        // "8", matched against the decimal form of a row's source number. Only entry "7" has a
        // non-empty appurl, so with this default only source 7 shows the badge image.
        String defaultConfig = "[\n" +
                "  {\n" +
                "    \"id\": \"1\",\n" +
                "    \"name\": \"店铺线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"2\",\n" +
                "    \"name\": \"微店线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"3\",\n" +
                "    \"name\": \"问答线索\",\n" +
                "    \"pcurl\": \"率\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"4\",\n" +
                "    \"name\": \"头条线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"5\",\n" +
                "    \"name\": \"公共线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"6\",\n" +
                "    \"name\": \"IM聊天线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"7\",\n" +
                "    \"name\": \"美团线索\",\n" +
                "    \"pcurl\": \"http://img1.cdn.example//group1//M00//56//09//o4YBAFvaqYSAMs4DAAAKsphFUkY131.png\",\n" +
                "    \"appurl\": \"http://img1.cdn.example//group1//M00//56//09//o4YBAFvaqYSAMs4DAAAKsphFUkY131.png\"\n" +
                "  },\n" +
                "  {\n" +
                "    \"id\": \"8\",\n" +
                "    \"name\": \"聚客宝线索\",\n" +
                "    \"pcurl\": \"\",\n" +
                "    \"appurl\": \"\"\n" +
                "  }\n" +
                "]";

        //拉去配置信息
        String localConfig = SPUtils.get("xyh_clue_source_config", defaultConfig);

        // The configuration is read once per adapter. A value stored later is only picked up by a
        // newly created adapter.
        mClueConfigBeans = JSON.parseArray(localConfig, ClueConfigBean.class);
    }


    /**
     * 根据id获取线索来源配置
     */
    private ClueConfigBean getConfig(int configId) {
        // Linear scan that returns the first match, so if ids repeat the earlier entry wins. The
        // int is turned into text before comparing: source 7 becomes "7", so a stored id such as
        // "07" would never match.
        for (ClueConfigBean configBean : mClueConfigBeans) {
            if (configBean.getId().equals("" + configId))
                return configBean;
        }
        // A null result sends bindData into its reset branch: empty label, no badge and normal
        // phone styling.
        return null;
    }


    /**
     * Rows are recycled, so every branch below sets both the shown and hidden state. Leaving a
     * view untouched in one branch would show the previous row's value.
     */
    @Override
    protected void bindData(XViewHolder holder, ClueBean data, int position) {

        ImageView mIvRed = (ImageView) holder.getView(R.id.iv_red);
        TextView mTvName = (TextView) holder.getView(R.id.tv_name);
        TextView mTvPhone = (TextView) holder.getView(R.id.tv_phone);
        TextView mTvCity = (TextView) holder.getView(R.id.tv_city);

        ScoreView scoreView = (ScoreView) holder.getView(R.id.scoreview);
        RoundProgressBar prb1 = (RoundProgressBar) holder.getView(R.id.rpb1);
        TextView mTvScore1 = (TextView) holder.getView(R.id.tv_score1);
        RoundProgressBar prb2 = (RoundProgressBar) holder.getView(R.id.rpb2);
        TextView mTvScore2 = (TextView) holder.getView(R.id.tv_score2);
        RoundProgressBar prb3 = (RoundProgressBar) holder.getView(R.id.rpb3);
        TextView mTvScore3 = (TextView) holder.getView(R.id.tv_score3);
        TextView mTvType = (TextView) holder.getView(R.id.tv_type);
        TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
        TextView mTvNew = (TextView) holder.getView(R.id.tv_new);
        TextView mTvCarName = (TextView) holder.getView(R.id.tv_car_name);
        TextView mTvSMS = (TextView) holder.getView(R.id.tv_sms);
        TextView mTvCard = (TextView) holder.getView(R.id.tv_card);
        ImageView mIvNoData = (ImageView) holder.getView(R.id.iv_no_data);
        ImageView mIvMeituan = (ImageView) holder.getView(R.id.iv_meituan);
        ImageView mIvPhone = (ImageView) holder.getView(R.id.iv_phone);
        ImageView nIvPhoneNo = (ImageView) holder.getView(R.id.iv_phone_no);

        // Click targets are registered on every bind; rl_assign is only registered in manager
        // mode.
        holder.bindChildClick(R.id.ll_card);
        holder.bindChildClick(R.id.iv_phone);
        holder.bindChildClick(R.id.tv_card);
        holder.bindChildClick(R.id.tv_sms);

        //跟进人信息
        if (!Judge.isEmpty(data.getBroker())) {
            // The follow-up row is shown only when a broker exists; otherwise it is hidden so a
            // recycled row loses its old broker name.
            holder.setVisible(R.id.ll_broker, true);
            holder.setText(R.id.tv_broker, "跟进人：" + data.getBroker().getName());
        } else {
            holder.setVisible(R.id.ll_broker, false);
        }

        mTvName.setText(data.getUsername());
        mTvPhone.setText(data.getMobile());

        // Location falls back from city to province, then to empty text, which clears a recycled
        // row.
        if (!Judge.isEmpty(data.getCity())) {
            mTvCity.setText(data.getCity().getName());
        } else if (!Judge.isEmpty(data.getProvince())) {
            mTvCity.setText(data.getProvince().getName());
        } else {
            mTvCity.setText("");
        }

        // Only isHandled == 1 hides the red marker; any other value, such as 0 or 2, shows it.
        if (data.getIsHandled() == 1) {
            mIvRed.setVisibility(View.GONE);
        } else {
            mIvRed.setVisibility(View.VISIBLE);
        }
        mTvTime.setText(XDateUtils.millis2String(data.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // Built piece by piece. Series "S", year "2018" and car "C" give "S 2018款 C". With only a
        // series the text is "S " with a trailing space, and with nothing it is empty.
        String carName = "";
        if (!Judge.isEmpty(data.getSeries())) {
            carName += data.getSeries().getName() + " ";
        }
        if (!Judge.isEmpty(data.getCar()) && !Judge.isEmpty(data.getCar().getYear())) {
            carName += data.getCar().getYear() + "款 ";
        }
        if (!Judge.isEmpty(data.getCar())) {
            carName += data.getCar().getName();
        }
        mTvCarName.setText(carName);

        //设置评分
        scoreView.setScore(data.getCarPurchasingIndex());

        //设置进度条
        prb1.setProgress(data.getSatisfaction() * 20);
        // Each score is multiplied by 20 for its ring: a score of 3 gives progress 60 and a score
        // of 5 gives 100. The number label shows the raw score.
        prb2.setProgress(data.getFreshness() * 20);
        prb3.setProgress(data.getUrgency() * 20);
        mTvScore1.setText(data.getSatisfaction() + "");
        mTvScore2.setText(data.getFreshness() + "");
        mTvScore3.setText(data.getUrgency() + "");

        // The no-data image appears if any of purchasing index, satisfaction or freshness is zero.
        // Urgency is left out here and instead hides its own block below.
        if (data.getCarPurchasingIndex()==0 || data.getSatisfaction()==0 || data.getFreshness()==0) {
            mIvNoData.setVisibility(View.VISIBLE);
        } else {
            mIvNoData.setVisibility(View.GONE);
        }

        if (data.getUrgency() == 0) {
            holder.getView(R.id.rl_urgency).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl_urgency).setVisibility(View.VISIBLE);
        }

        // Only category 3 is labelled as a used car; every other value, including 0, shows the
        // new-car label.
        if (data.getCategory() == 3) {
            mTvNew.setText("二手车");
        } else {
            mTvNew.setText("新车");
        }

        // Null when the row's source number has no matching configuration entry.
        ClueConfigBean b = getConfig(data.getSource());

        // The badge appears only when the matched entry has a non-empty appurl. Expired-phone
        // styling applies only when a config entry is found.
        if(!Judge.isEmpty(b)){
            mTvType.setText(b.getName());
            if(!Judge.isEmpty(b.getAppurl())){
                mIvMeituan.setVisibility(View.VISIBLE);
                // Loads the entry's appurl into the badge view, found by its own id.
                holder.setImageUrl(mIvMeituan.getId(),b.getAppurl());
            }else {
                mIvMeituan.setVisibility(View.GONE);
            }

            // An expired number greys the phone text, swaps the call button background and shows
            // the no-phone marker. The else branch restores all three for recycled rows.
            if (data.isMobileExpired()){
                mIvPhone.setBackgroundResource(R.drawable.btn_no_phone);
                mTvPhone.setTextColor(Color.parseColor("#999999"));
                nIvPhoneNo.setVisibility(View.VISIBLE);
            }else {
                mIvPhone.setBackgroundResource(R.drawable.btn_phone);
                mTvPhone.setTextColor(Color.parseColor("#333333"));
                nIvPhoneNo.setVisibility(View.GONE);
            }
        }else {
            // Resets the label, badge and phone styling to their defaults, so a row without a
            // matching source does not keep another row's look.
            mTvType.setText("");
            mIvPhone.setBackgroundResource(R.drawable.btn_phone);
            mTvPhone.setTextColor(Color.parseColor("#333333"));
            nIvPhoneNo.setVisibility(View.GONE);
            mIvMeituan.setVisibility(View.GONE);
        }

        //根据 brokerCustomerId 获取 0 则建卡 否则为客户卡
        if (data.getBrokerCustomerId() != 0) {
            // Any non-zero brokerCustomerId, including a negative one, shows the existing-card
            // label; only 0 offers card creation.
            mTvCard.setText("客户卡");
        } else {
            mTvCard.setText("建卡");
        }

        // rl_assign is hidden and its click not registered unless the adapter is in manager mode.
        if (isManager) {
            holder.getView(R.id.rl_assign).setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.rl_assign);
        } else {
            holder.getView(R.id.rl_assign).setVisibility(View.GONE);
        }
    }
}
