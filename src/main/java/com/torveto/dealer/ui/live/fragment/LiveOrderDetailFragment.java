/*
 * Shows one live-stream order, loaded by id through LiveOrderDetailPresenter, and lets the dealer
 * edit some of its fields. The presenter reports back through success or unSuccess. success stores
 * the order bean, fills every text view and uses the order status to choose which views are
 * visible. For an order with status 0, tapping tv_order_modify enters an edit mode that reveals
 * four edit icons and the notify button. Each icon opens a ModifyDialog whose confirmed value is
 * written both to a label and to the shared request map mHashMap. Notify sends that map through
 * notifyToUser, and success_notify hides the edit controls again. onPre must run before initView,
 * because initView fills the map that onPre creates.
 */
package com.torveto.dealer.ui.live.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.LiveOrderDetailBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.presenter.LiveOrderDetailPresenter;
import com.torveto.dealer.ui.view.activity.IMActivity;
import com.torveto.dealer.utils.DateUtils;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.LoginUtil;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.ModifyDialog;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;

public class LiveOrderDetailFragment extends BaseFragment<LiveOrderDetailPresenter> implements LiveOrderDetailPresenter.LiveOrderDetailInter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_order_car)
    TextView tv_order_car;
    @BindView(R.id.tv_car_resource)
    TextView tv_car_resource;
    @BindView(R.id.tv_color_modify)
    TextView tv_color_modify;
    @BindView(R.id.tv_refre_price)
    TextView tv_refre_price;
    @BindView(R.id.tv_intention_price_midify)
    TextView tv_intention_price_midify;
    @BindView(R.id.tv_car_price_midify)
    TextView tv_car_price_midify;
    @BindView(R.id.tv_client_name)
    TextView tv_client_name;
    @BindView(R.id.tv_client_phone)
    TextView tv_client_phone;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_deal_no)
    TextView tv_deal_no;
    @BindView(R.id.tv_order_create_time)
    TextView tv_order_create_time;
    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_modify)
    TextView tv_order_modify;
    @BindView(R.id.tv_nitify)
    TextView tv_nitify;
    @BindView(R.id.tv_client_buy_num)
    TextView tv_client_buy_num;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_buyer_mark)
    TextView tv_buyer_mark;
    @BindView(R.id.ll_done_pay)
    LinearLayout ll_done_pay;
    @BindView(R.id.ll_no_pay)
    LinearLayout ll_no_pay;
    @BindView(R.id.iv_remark)
    ImageView iv_remark;
    @BindView(R.id.iv_color_midify)
    ImageView mModifyColor;
    @BindView(R.id.iv_car_price_midify)
    ImageView mModifyCarPrice;
    @BindView(R.id.iv_intention_price_midify)
    ImageView mModifyIntentionPrice;
    /**
     * Only one dialog is held at a time: each edit click replaces this field with a new dialog, so
     * the cancel and confirm listeners always dismiss the dialog the user is looking at.
     */
    private ModifyDialog modifyDialog;
    /**
     * Request parameters for notifyToUser. initView seeds them with id and token, and the edit
     * dialogs add carColor, remark, nudePrice and intentPrice. The map is never cleared, so a
     * later notify sends the earlier edits again.
     */
    private HashMap mHashMap;
    /**
     * Read from the arguments key "id", which open writes.
     */
    private int mOrderId;
    private DialogOkCancel mPhoneDialog;
    /**
     * Stays null until success delivers a non-empty bean; the chat and call handlers read it.
     */
    private LiveOrderDetailBean liveOrderDetailBean;
    /**
     * Suffix for the "预定" label, taken from getReserveTime in success.
     */
    private String time;



    @Override
    protected void onPre() {
        // Bundle.getInt returns 0 when the key is missing, so this relies on the fragment having
        // been started through open.
        mOrderId = getArguments().getInt("id");
        // Must exist before initView runs, because initView puts id and token into it.
        mHashMap = new HashMap();
    }

    @Override
    public LiveOrderDetailPresenter getPresenter() {
        // Passes this fragment as the callback, so presenter results arrive in success, unSuccess,
        // success_notify and unSccess_notify.
        return new LiveOrderDetailPresenter(this);
    }

    /**
     * Puts the order id in a Bundle and asks XFragmentContainerActivity to host this fragment by
     * class name with those arguments.
     */
    public static void open(ActivityHelper helper, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        XFragmentContainerActivity.open(helper, LiveOrderDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_order_detail;
    }

    @Override
    public void initView(View view) {
        mHashMap.put("id", mOrderId);
        mHashMap.put("token", LoginUtil.getInstance().getToken());
        mXab.setTitle("直播订单");
        mXab.hasFinishBtn(getActivity());
        // The order arrives later through success. Until then, the views keep what the layout and
        // the remark lines below put in them.
        presenter.getLiveOrderDetail(mOrderId);
        // Shows the last remark saved locally. Once success runs, the remark from the server
        // replaces it.
        if (!Judge.isEmpty(SPUtils.get("remark")))
            tv_remark.setText(SPUtils.get("remark"));
        // Enters edit mode. success_notify reverses each of these visibility changes.
        tv_order_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_no_pay.setVisibility(View.GONE);
                tv_nitify.setVisibility(View.VISIBLE);
                iv_remark.setVisibility(View.VISIBLE);
                mModifyColor.setVisibility(View.VISIBLE);
                mModifyCarPrice.setVisibility(View.VISIBLE);
                mModifyIntentionPrice.setVisibility(View.VISIBLE);
            }

        });
        tv_nitify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole map, including every edit confirmed since the fragment was
                // created.
                presenter.notifyToUser(mHashMap);
            }
        });
        mModifyColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Color uses dialog type 2 with no initial text. The remark dialog uses 2 with its
              // current text, and both price dialogs use 1.
              modifyDialog=new ModifyDialog(getContext(), 2,null);
              modifyDialog.show();
              modifyDialog.setOnMyCancelListener(new ModifyDialog.MyCancelListener() {
                  @Override
                  public void onCancelClick() {
                      modifyDialog.dismiss();

                  }
              });
              modifyDialog.setOnConfirmListener(new ModifyDialog.ConfirmListener() {
                  @Override
                  public void onConfirmClick(String content) {
                      // Unlike the remark handler, this stores and shows an empty entry as it is.
                      mHashMap.put("carColor", content);
                      tv_color_modify.setText(content);
                      modifyDialog.dismiss();
                  }
              });
            }
        });
        iv_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-fills the dialog with the remark currently shown.
                modifyDialog=new ModifyDialog(getContext(),2,tv_remark.getText().toString());
                modifyDialog.show();
                modifyDialog.setOnConfirmListener(new ModifyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        // An empty entry leaves the map, the label and the saved value unchanged,
                        // but the dialog is still dismissed.
                        if (!Judge.isEmpty(content)){
                            mHashMap.put("remark",content);
                            tv_remark.setText(content);
                            // Saved so that initView can show this remark the next time the
                            // fragment opens.
                            SPUtils.save("remark",content);
                        }
                        modifyDialog.dismiss();
                    }
                });
                modifyDialog.setOnMyCancelListener(new ModifyDialog.MyCancelListener() {
                    @Override
                    public void onCancelClick() {
                        modifyDialog.dismiss();
                    }
                });
            }
        });

        mModifyCarPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyDialog=new ModifyDialog(getContext(),1,null);
                modifyDialog.show();
                modifyDialog.setOnConfirmListener(new ModifyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        mHashMap.put("nudePrice",content);
                        // The entry is shown as typed, so "12" shows as "12万". The
                        // raw string is what goes into the request.
                        tv_car_price_midify.setText(content+"万");
                        modifyDialog.dismiss();
                    }
                });
                modifyDialog.setOnMyCancelListener(new ModifyDialog.MyCancelListener() {
                    @Override
                    public void onCancelClick() {
                        modifyDialog.dismiss();
                    }
                });
            }
        });
        mModifyIntentionPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                modifyDialog=new ModifyDialog(getContext(),1,null);
                modifyDialog.show();
                modifyDialog.setOnConfirmListener(new ModifyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick(String content) {
                        // Intent price is shown in 元, so "500" becomes "500元". success uses the
                        // same unit, while the car and reference prices use 万.
                        mHashMap.put("intentPrice", content);
                        tv_intention_price_midify.setText(content+"元");
                        modifyDialog.dismiss();
                    }
                });
                modifyDialog.setOnMyCancelListener(new ModifyDialog.MyCancelListener() {
                    @Override
                    public void onCancelClick() {
                        modifyDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Each pair of ids shares one handler: the two chat ids open the IM screen, and the two call
     * ids start the call flow.
     */
    @OnClick({R.id.tv_chat_done, R.id.tv_call_done, R.id.tv_chat_modify, R.id.tv_call_modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chat_done:
            case R.id.tv_chat_modify:
                // Needs the bean from success. An empty account token shows a toast instead of
                // opening the chat.
                if(!Judge.isEmpty(liveOrderDetailBean.getAccountToken())){
                    IMActivity.open(getContext(), liveOrderDetailBean.getAccountToken());
                }else{
                    XToast.normal("缺少必要参数");
                }

                break;
            case R.id.tv_call_done:
            case R.id.tv_call_modify:

                // The call dialog is only built after CALL_PHONE is granted. A denial shows the
                // permission tips dialog instead.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                .setMessage(liveOrderDetailBean.getMobile())
                                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // ACTION_CALL dials the number without showing the dialer
                                        // first, which is why CALL_PHONE was requested above.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + liveOrderDetailBean.getMobile()));
                                        // Starts the call in a new task, outside this fragment's
                                        // back stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPhoneDialog.dismiss();
                                    }
                                }).create();
                        mPhoneDialog.show();
                        // The click event is logged when the dialog is shown, before the user
                        // chooses to call or cancel.
                        XEvent.getInstance().addClickEvent(1);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
        }
    }


    @Override
    public void success(LiveOrderDetailBean liveOrderDetailBean) {
        // An empty bean is ignored: the stored bean and all views keep their previous state.
        if (!Judge.isEmpty(liveOrderDetailBean)) {
            this.liveOrderDetailBean = liveOrderDetailBean;
            int orderStatus = liveOrderDetailBean.getOrderStatus();
            // Each listed status sets the state label and toggles the time, deal number and layout
            // views. Any other value, such as 2, changes none of them, but the common fields below
            // are still filled. For example, status 1 shows the pay time, the deal number and
            // ll_done_pay, and hides the modify button.
            switch (orderStatus) {
                // Status 0 is the only case that shows ll_no_pay and tv_order_modify, so edit mode
                // can only be reached for unpaid orders.
                case 0:
                    tv_order_state.setText("待支付");
                    tv_pay_time.setVisibility(View.GONE);
                    tv_refund_time.setVisibility(View.GONE);
                    ll_no_pay.setVisibility(View.VISIBLE);
                    ll_done_pay.setVisibility(View.GONE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.GONE);
                    tv_order_modify.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_order_state.setText("已支付");
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_refund_time.setVisibility(View.GONE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.VISIBLE);
                    tv_order_modify.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_order_state.setText("已失效");
                    tv_pay_time.setVisibility(View.GONE);
                    tv_refund_time.setVisibility(View.GONE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_order_state.setText("已核销");
                    // The refund-time view is reused to show the verification time, taken from
                    // getCouponTime.
                    tv_refund_time.setText("核销时间：" + DateUtils.formatTime(liveOrderDetailBean.getCouponTime()));
                    tv_refund_time.setVisibility(View.VISIBLE);
                    tv_refund_time.setVisibility(View.VISIBLE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tv_order_state.setText("退款中");
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_refund_time.setVisibility(View.GONE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    tv_order_state.setText("已退款");
                    // The refund case shows both the pay time and the refund time.
                    tv_refund_time.setText("退款时间：" + DateUtils.formatTime(liveOrderDetailBean.getRefundTime()));
                    tv_pay_time.setVisibility(View.VISIBLE);
                    tv_refund_time.setVisibility(View.VISIBLE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    tv_order_state.setText("退款失败");
                    tv_deal_no.setVisibility(View.VISIBLE);
                    tv_refund_time.setVisibility(View.GONE);
                    tv_nitify.setVisibility(View.GONE);
                    tv_pay_time.setVisibility(View.VISIBLE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    tv_order_state.setText("订单已取消");
                    tv_nitify.setVisibility(View.GONE);
                    tv_deal_no.setVisibility(View.GONE);
                    tv_pay_time.setVisibility(View.GONE);
                    tv_refund_time.setVisibility(View.GONE);
                    ll_no_pay.setVisibility(View.GONE);
                    ll_done_pay.setVisibility(View.VISIBLE);
                    break;
            }
            // These fields are filled for every order status. Visibility was already chosen in the
            // switch above.
            tv_buyer_mark.setText(liveOrderDetailBean.getBuyerMessage());
            // Builds the title as the serial name, a space, the year followed by "款", a space, and
            // the car name.
            tv_order_car.setText(liveOrderDetailBean.getSellCarSerialName() + " " + liveOrderDetailBean.getSellCarYear() + "款 " + liveOrderDetailBean.getSellCarName());
            tv_color_modify.setText("" + liveOrderDetailBean.getCarColor());
            // Reference and nude prices are shown in 万 and the intent price in 元, matching the
            // units the edit dialogs append.
            tv_refre_price.setText(liveOrderDetailBean.getReferPrice() + "万");
            tv_intention_price_midify.setText(liveOrderDetailBean.getIntentPrice() + "元");
            tv_car_price_midify.setText(liveOrderDetailBean.getNudePrice() + "万");
            // Reserve codes 1 to 4 map to a time-window suffix. Any other code gives an empty
            // suffix, so the label reads just "预定".
            switch (liveOrderDetailBean.getReserveTime()){
                case 1:
                    time="(一周内)";
                    break;
                case 2:
                    time="(两周内)";
                    break;
                case 3:
                    time="(一个月内)";
                    break;
                case 4:
                    time="(两个月内)";
                    break;
                default:time="";
                    break;
            }
            // When a car is in stock the label is "现车" and the reserve suffix is not used.
            if (liveOrderDetailBean.isIsHasCar())
                tv_car_resource.setText("现车");
            else
                tv_car_resource.setText("预定"+time);

            tv_client_name.setText(liveOrderDetailBean.getBuyer());
            tv_client_phone.setText(liveOrderDetailBean.getMobile());
            tv_client_buy_num.setText("" + liveOrderDetailBean.getGoodNum());
            // Replaces the locally saved remark that initView showed.
            tv_remark.setText(liveOrderDetailBean.getRemark());
            tv_order_no.setText("订单编号：" + liveOrderDetailBean.getOrderNum());
            tv_deal_no.setText("交易流水号: " + liveOrderDetailBean.getTransactionNo());
            tv_order_create_time.setText("订单创建时间: " + DateUtils.formatTime(liveOrderDetailBean.getCreateTime()));
            // The pay time text is set for every status, but it only appears where the switch made
            // the view visible.
            tv_pay_time.setText("支付时间: " + DateUtils.formatTime(liveOrderDetailBean.getPayTime()));
        }
    }

    @Override
    public void unSuccess(String error) {
        // A load failure only shows a toast. The views keep whatever state they were in.
        XToast.normal(error);
    }

    @Override
    public void success_notify() {
        // Leaves edit mode by restoring ll_no_pay and hiding the notify button and the edit icons.
        // mHashMap keeps the values that were sent.
        XToast.normal("修改成功");
        ll_no_pay.setVisibility(View.VISIBLE);
        tv_nitify.setVisibility(View.GONE);
        iv_remark.setVisibility(View.GONE);
        mModifyColor.setVisibility(View.GONE);
        mModifyCarPrice.setVisibility(View.GONE);
        mModifyIntentionPrice.setVisibility(View.GONE);
    }

    @Override
    public void unSccess_notify(String error) {
        // A failed notify stays in edit mode, so the user can change values and send again.
        XToast.normal(error);
    }

}
