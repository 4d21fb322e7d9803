/*
 * Binds customer records (ClienteleBean) into rows of the itam_tab_two layout, using a data list
 * supplied by the caller. Each bind maps the customer's step to a state icon. It maps the level to
 * a coloured letter tag through two switches that must stay aligned, and builds a description of
 * the intended car. The phone icon is registered as a child click target.
 */
package com.torveto.dealer.ui.view.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleBean;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.List;

public class TabTwoAdapter extends XRecyclerViewAdapter<ClienteleBean> {


    /**
     * The caller's list goes straight to the base class as the adapter's data.
     */
    public TabTwoAdapter(@NonNull RecyclerView mRecyclerView, List<ClienteleBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.itam_tab_two);
    }


    @Override
    protected void bindData(XViewHolder holder, ClienteleBean bean, int position) {

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_car = (TextView) holder.getView(R.id.tv_car);
        TextView tv_city = (TextView) holder.getView(R.id.tv_city);
        TextView tv_genjin = (TextView) holder.getView(R.id.tv_genjin);
        TextView tv_level = (TextView) holder.getView(R.id.tv_level);
        ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);

        tv_name.setText(bean.getUserName());
        tv_phone.setText(bean.getMobile());

        // See getStateRes: unknown steps fall back to the first icon.
        iv_state.setBackgroundResource(getStateRes(bean.getStep()));
        holder.bindChildClick(R.id.iv_phone);

        // Colour and letter come from separate switches on the same level. Level 2, for example,
        // gives "#ff8a00" with "A", so a change to one switch needs the same change in the other.
        tv_level.setBackgroundColor(getColor(bean.getLevel()));
        tv_level.setText(getName(bean.getLevel()));
        // Without a broker the text is cleared so a recycled row does not keep the previous
        // broker.
        if (!Judge.isEmpty(bean.getBrokerInfo())){
            holder.setText(R.id.tv_broker,"跟进人："+bean.getBrokerInfo().getName());
        }else{
            holder.setText(R.id.tv_broker,"");
        }
        String carFullName="";

        // All three of intended car, series info and car info must be present; otherwise the row
        // shows the "未选择意向车型" placeholder. This outer check means the inner checks at the series
        // and car lines always pass.
        if(!Judge.isEmpty(bean.getCarsWill())&&!Judge.isEmpty(bean.getCarsWill().getSeriesInfo())
                &&!Judge.isEmpty(bean.getCarsWill().getCarInfo())){
            CarWillBean carWillBean = bean.getCarsWill();
            // Category 1 is new and every other value is used, which differs from the lead list
            // where only 3 means used. Category 1 with series "S", year 2019 and car "C" gives "新车
            // S 2019款 C".
            if(carWillBean.getCategory()==1){
                carFullName="新车";
            }else{
                carFullName="二手车";
            }
            if(!Judge.isEmpty(carWillBean.getSeriesInfo())){
                carFullName = carFullName + " " + carWillBean.getSeriesInfo().getName();
            }
            if(!Judge.isEmpty(carWillBean.getCarInfo())){
                carFullName += " "+ carWillBean.getCarInfo().getYear()+"款 " + carWillBean.getCarInfo().getName();
            }
        }else{
            carFullName = "未选择意向车型";
        }
        tv_car.setText(carFullName);
        if(!Judge.isEmpty(bean.getCity())){
            tv_city.setText(bean.getCity().getName());
        }else{
            tv_city.setText("");
        }
        // The creation time, formatted to minutes, fills the tv_genjin view.
        tv_genjin.setText(XDateUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
    }


    /**
     * Any step other than 2, 5, -2 and -1, such as 0 or 1, keeps the default first icon.
     */
    private int getStateRes(int state) {
        int res = R.drawable.ic_01;
        switch (state) {
            case 2:
                res = R.drawable.ic_02;
                break;
            case 5:
                res = R.drawable.ic_03;
                break;
            case -2:
                res = R.drawable.ic_04;
                break;
            case -1:
                res = R.drawable.ic_05;
                break;
        }
        return res;
    }

    /**
     * 根据等级返回标签颜色
     */
    private int getColor(int status) {
        // Levels outside 0–5 keep the default "#ffc600", the same colour as levels 0 and 3.
        int data = Color.parseColor("#ffc600");
        switch (status) {
            case 1:
                data = Color.parseColor("#FF4F4c");
                break;
            case 0:
                data = Color.parseColor("#ffc600");
                break;
            case 2:
                data = Color.parseColor("#ff8a00");
                break;
            case 3:
                data = Color.parseColor("#ffc600");
                break;
            case 4:
                data = Color.parseColor("#87db10");
                break;
            case 5:
                data = Color.parseColor("#cccccc");
                break;
        }
        return data;
    }

    private String getName(int status) {
        // Levels 0, 3 and any unlisted value all show "B". Level 7, for example, shows "B" on
        // "#ffc600", matching getColor's default.
        String data = "B";
        switch (status) {
            case 1:
                data = "H";
                break;
            case 0:
                data = "B";
                break;
            case 2:
                data = "A";
                break;
            case 3:
                data = "B";
                break;
            case 4:
                data = "C";
                break;
            case 5:
                data = "D";
                break;
        }
        return data;
    }
}
