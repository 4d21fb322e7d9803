/*
 * Displays a saved quotation read-only and offers a jump to the edit screen. open stores the live
 * car id, price id and order id in the arguments, and onPre reads them back with 0 as the default.
 * initView asks the presenter for the data once. The presenter replies through onInfoSuccess,
 * which fills the text views and wires the edit button to the received quotation, or through
 * onInfoFail, which shows a toast.
 */
package com.torveto.dealer.ui.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveQuotation;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.QuotationSeeInter;
import com.torveto.dealer.ui.presenter.QuotationSeePresenter;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.widget.XToast;

/***
 * @story 查看报价表 （已报价）
 */

public class QuotationSeeFragment extends BaseFragment<QuotationSeePresenter> implements QuotationSeeInter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_car1)
    TextView mTvCar1;
    @BindView(R.id.tv_car2)
    TextView mTvCar2;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_naked)
    TextView mTvNaked;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.tv_shangpai)
    TextView mTvShangpai;
    @BindView(R.id.tv_chuku)
    TextView mTvChuku;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_decorate)
    TextView mTvDecorate;
    @BindView(R.id.tv_note)
    TextView mTvNote;
    @BindView(R.id.tv_total)
    TextView mTvTotal;

    private int mLiveCarId = 0;  //直播车款表id
    private int mOrderId = 0;    //订单id
    private int mPriceId = 0;   //报价id

    public static void open(ActivityHelper activityHelper, final int liveCarId
            , final int priceId, final int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveCarId", liveCarId);
        bundle.putInt("priceId", priceId);
        bundle.putInt("orderId", orderId);
        XFragmentContainerActivity.open(activityHelper, QuotationSeeFragment.class.getName()
                , bundle, 0);
    }

    @Override
    public QuotationSeePresenter getPresenter() {
        return new QuotationSeePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_see;
    }

    @Override
    protected void onPre() {
        mLiveCarId = getArguments().getInt("liveCarId", 0);
        mOrderId = getArguments().getInt("orderId", 0);
        mPriceId = getArguments().getInt("priceId", 0);
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("查看报价");
        // An order id takes precedence. With orderId 5, the order's info is loaded whatever
        // liveCarId holds; only when orderId is 0 is the price info fetched by liveCarId. priceId
        // plays no part in loading and is only passed on to the edit screen.
        if (mOrderId != 0) {
            presenter.getOrderInfo(mOrderId);
        } else {
            presenter.getPriceInfo(mLiveCarId);
        }
    }

    /********   Inter  ******************/
    @Override
    public void onInfoSuccess(final LiveQuotation bean) {
        // The edit button is set only after data arrives, so editing cannot start before a
        // quotation is loaded. The listener captures this bean and passes it along with the
        // current price and order ids.
        mXab.setRightOne("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuotationEditFragment.open(QuotationSeeFragment.this
                        , bean.getLiveCarId(), bean.getSerialName()
                                + " " + bean.getCarYear() + "#" + bean.getCarName()
                        , bean.getReferPrice(), mPriceId, mOrderId, bean);
            }
        });
        mTvCar1.setText(bean.getSerialName() + " " + bean.getCarYear() + "");
        mTvCar2.setText(bean.getCarName());
        // The reference price is shown in units of ten thousand yuan and the other amounts in
        // yuan. Each unit is appended to the number's string form.
        mTvPrice.setText(bean.getReferPrice() + "万元");
        mTvNaked.setText(bean.getBarePrice() + "元");
        mTvTax.setText(bean.getPurchaseTax() + "元");
        mTvShangpai.setText(bean.getLicensePrice() + "元");
        mTvChuku.setText(bean.getStockOutPrice() + "元");
        mTvInsurance.setText(bean.getInsurancePrice() + "元");
        // Both times are epoch milliseconds formatted as year-month-day and joined as 从 start 到
        // end.
        mTvTime.setText("从" + XDateUtils.millis2String(bean.getPriceBeginTime(), "yyyy-MM-dd")
                + "到" + XDateUtils.millis2String(bean.getPriceEndTime(), "yyyy-MM-dd") + "");
        mTvDecorate.setText(bean.getDecoratePrice() + "元");
        mTvNote.setText(bean.getMemo());
        mTvTotal.setText(bean.getEstimatePrice() + "元");
    }

    @Override
    public void onInfoFail(String s) {
        // On failure the views keep their layout defaults and no edit button is added.
        XToast.error(s);
    }
}
