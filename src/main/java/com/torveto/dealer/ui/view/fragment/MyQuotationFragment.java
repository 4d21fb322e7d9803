/*
 * Shows a customer's inquiry and lets the dealer submit a price quotation for it. open passes the
 * inquiry id in a Bundle, onPre reads it back, and initView asks the presenter for the inquiry.
 * success_get_inquiry_info fills the header views and stores the answer, car, price, city and
 * province values that the submit click later copies into the request. The submit handler parses
 * the four amount fields, builds a QuotationReq, serializes it to JSON with fastjson and sends it
 * through the presenter. The presenter's callbacks then either toast, post an event and finish, or
 * toast the error.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.QuotationReq;
import com.torveto.dealer.bean.city.City;
import com.torveto.dealer.bean.city.Province;
import com.torveto.dealer.bean.qa.AnswerBean;
import com.torveto.dealer.bean.qa.CarBean;
import com.torveto.dealer.bean.qa.QuotationResult;
import com.torveto.dealer.bean.qa.SeriesBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.QuotationEvent;
import com.torveto.dealer.ui.inter.MyQuotationInter;
import com.torveto.dealer.ui.presenter.MyQuotationPresenter;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyQuotationFragment extends BaseFragment<MyQuotationPresenter> implements MyQuotationInter {


    @BindView(R.id.action_bar)
    XActionBar actionBar;
    @BindView(R.id.btn_answer)
    Button btn_answer;
    @BindView(R.id.et_real_car_price)
    EditText et_real_car_price;//真实车价
    @BindView(R.id.et_tax_car)
    EditText et_tax_car;//车船税
    @BindView(R.id.et_register_price)
    EditText et_register_price;//挂牌费
    @BindView(R.id.et_reduce_price)
    EditText et_reduce_price;
    @BindView(R.id.et_insurance_price)
    EditText et_insurance_price;//保险
    /**
     * These values are captured from the loaded inquiry and echoed back in the quotation. Until
     * success_get_inquiry_info runs they stay at 0 or null, so a submit before the inquiry arrives
     * sends those defaults.
     */
    private String inquiry_id;
    private int car_id;
    private int answer_id;
    private String price;
    private int city_id;
    private int province_id;

    /**
     * The "inquiry_id" key must match the one onPre reads. The container activity creates this
     * fragment from its class name and hands it the bundle.
     */
    public static void open(ActivityHelper helper, String inquiry_id) {
        Bundle bundle = new Bundle();
        bundle.putString("inquiry_id", inquiry_id);
        XFragmentContainerActivity.open(helper, MyQuotationFragment.class.getName(), bundle, 0);
    }

    @Override
    public MyQuotationPresenter getPresenter() {
        return new MyQuotationPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_quotation;
    }

    @Override
    protected void onPre() {
        inquiry_id = getArguments().getString("inquiry_id");
    }


    @BindView(R.id.userLogo)
    ImageView userLogo;//用户头像
    @BindView(R.id.tv_name)
    TextView tv_name;//用户名
    @BindView(R.id.tv_time)
    TextView tv_time;//询价时间
    @BindView(R.id.tv_phone)
    TextView tv_phone;//电话号码
    @BindView(R.id.tv_price_official)
    TextView tv_price_official;//指导价
    @BindView(R.id.tv_city)
    TextView tv_city;//城市
    @BindView(R.id.tv_local)
    TextView tv_local;//本地还是异地
    @BindView(R.id.iv_car)
    ImageView iv_car;//车图片
    @BindView(R.id.tv_car_series)
    TextView tv_car_series;//车型
    private TextWatcher textWatcher;


    @Override
    public void initView(View view) {
        actionBar.setTitle("我要报价");
        actionBar.hasFinishBtn(getActivity());
        // The inquiry loads asynchronously, and its result arrives in success_get_inquiry_info.
        presenter.getInquiryInfo(inquiry_id);
        initListener();
        btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double car_price;
                String discount_description = et_reduce_price.getText().toString();
                double register_price;
                double tax_price;
                double insurance_price;
                try {
                    // The real car price is typed in units of ten thousand, so it is scaled to
                    // plain currency here before it is summed with the other fees, which are
                    // entered as plain amounts. If any of the four fields is blank or not numeric,
                    // parseDouble throws, and the handler shows a toast and sends nothing.
                    car_price = Double.parseDouble(et_real_car_price.getText().toString()) * 10000;
                    register_price = Double.parseDouble(et_register_price.getText().toString());
                    tax_price = Double.parseDouble(et_tax_car.getText().toString());
                    insurance_price = Double.parseDouble(et_insurance_price.getText().toString());
                } catch (NumberFormatException e) {
                    XToast.normal("请输入正确的金额");
                    return;
                }
                // The total is converted back to ten-thousand units. For example, a car price of
                // 12.5 (125000), registration 500, tax 300 and insurance 4000 give
                // (125000+500+300+4000)/10000 = 12.98.
                double real_price = (car_price + register_price + tax_price + insurance_price) / 10000;
                QuotationReq bean = new QuotationReq();
                ArrayList<QuotationReq.ContentBean> data = new ArrayList<>();
                QuotationReq.ContentBean dataBean = new QuotationReq.ContentBean();
                // Dividing back yields the value as entered, formatted to two decimals, so 12.5
                // becomes "12.50".
                dataBean.setCar_price(decimalFormat.format(car_price/10000));
                // An empty discount note is replaced with a fixed placeholder text, so the field
                // is never sent blank.
                if (!Judge.isEmpty(discount_description)) {
                    dataBean.setDiscount_description(discount_description);

                }else {
                    dataBean.setDiscount_description("无");
                }
                dataBean.setRegister_price(decimalFormat.format(register_price));
                dataBean.setTax_price(decimalFormat.format(tax_price));
                dataBean.setInsurance_price(decimalFormat.format(insurance_price));
                dataBean.setReal_price(decimalFormat.format(real_price));
                // price is the car's official price string from the inquiry, passed through
                // without reformatting.
                dataBean.setPrice(price);
                dataBean.setInquiry_id(inquiry_id);
                dataBean.setCar_id(car_id);
                dataBean.setProvince_id(province_id);
                dataBean.setCity_id(city_id);
                data.add(dataBean);
                // The request wraps a one-element list tagged with type "quotation". The presenter
                // receives the JSON string, not the object, together with answer_id and a fixed
                // message prefix.
                bean.setType("quotation");
                bean.setData(data);
                String quotation = JSON.toJSONString(bean);
                String content = "车顾问回复报价单：";
                presenter.commitQuotation(quotation,answer_id,content);

            }
        });

    }
    /**
     * The pattern "0.00" always prints two decimals and at least one integer digit, so 0.5 becomes
     * "0.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private void initListener() {
        et_reduce_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns once the note reaches 50 characters; the text itself is not cut
                // here.
                if (et_reduce_price.getText().toString().length() >= 50){
                    XToast.normal("最多输入50字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The four amount fields share one watcher, so any edit re-checks whether the submit
        // button may be enabled. The discount note is not part of that check.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_tax_car.addTextChangedListener(textWatcher);
        et_register_price.addTextChangedListener(textWatcher);
        et_real_car_price.addTextChangedListener(textWatcher);
        et_insurance_price.addTextChangedListener(textWatcher);

    }

    @Override
    public void success_post_comment(QuotationResult result) {
        XToast.success("提交成功");
        // The result is broadcast as an event before this screen closes.
        QuotationEvent.postQuotation(result);
        finish();
    }

    @Override
    public void fail_post_comment(String e) {
        XToast.error(e);
    }

    @Override
    public void success_get_inquiry_info(AnswerBean.ListBean listBean) {
        if (!Judge.isEmpty(listBean)) {
            answer_id = listBean.getAnswer_id();
            tv_time.setText("询价时间：" + DateUtils.getDataFormat(listBean.getCreated_at()));
            int register_city_id = listBean.getRegister_city_id();
            // A zero registration city id is shown as local, and any other id as non-local.
            if (register_city_id == 0) {
                tv_local.setText("本地");
            } else {
                tv_local.setText("异地");
            }
            int agree = listBean.getAgree();
            UserBean user = listBean.getUser();
            // Name, avatar and phone are all filled inside this check, so a missing user leaves
            // all three unset.
            if (!Judge.isEmpty(user)) {
                XImage.getInstance().load(userLogo, user.getAvatar(), R.drawable.avatar_default, new GlideCircleTransform(getContext()));
                tv_name.setText(user.getName());
                if (!Judge.isEmpty(listBean.getPhone())) {
                    // When agree is 0, the number is masked by replacing indices 3 to 6 with four
                    // asterisks, so 12345678901 becomes 123****8901. Otherwise the full number is
                    // shown.
                    if (agree == 0) {
                        StringBuffer stringBuffer = new StringBuffer(listBean.getPhone());
                        stringBuffer.replace(3, 7, "****");
                        tv_phone.setText("手机号：" + stringBuffer);
                    } else {
                        tv_phone.setText("手机号：" + listBean.getPhone());
                    }
                }
            }
            CarBean car = listBean.getCar();
            if (!Judge.isEmpty(car)) {
                car_id = car.getId();
                price = car.getPrice();
                SeriesBean series = car.getSeries();
                if (!Judge.isEmpty(series)) {
                    XImage.getInstance().load(iv_car, series.getImage());
                    tv_car_series.setText(series.getName() + "  " + car.getYear() + "款  " + car.getName());
                }
                // The official price is shown with the ten-thousand unit suffix, and it is set
                // even when the series is missing.
                tv_price_official.setText(car.getPrice() + "万");
            }

            City city = listBean.getCity();
            if (!Judge.isEmpty(city)) {
                tv_city.setText(city.getName());
                city_id = city.getId();
                Province province = city.getProvince();
                if(!Judge.isEmpty(province)){
                    // The province id is only taken when a city is present.
                    province_id = province.getId();
                }
            }
        }
    }



    /**
     * The submit button is enabled only when all four amount fields are non-empty according to
     * Judge.isEmpty. Whether they parse as numbers is checked later, in the click handler.
     */
    public void isEnable() {
        if (Judge.isEmpty(et_insurance_price.getText().toString())
                || Judge.isEmpty(et_real_car_price.getText().toString())
                || Judge.isEmpty(et_tax_car.getText().toString())
                || Judge.isEmpty(et_register_price.getText().toString())) {
            btn_answer.setEnabled(false);
        } else {
            btn_answer.setEnabled(true);

        }
    }
}
