/*
 * Shows one customer card for a broker and lets the user edit it in place. open passes the
 * customer id and the launching screen's class name, onResume asks the presenter for the details,
 * and success fills every view and then requests the operation history. Level, step, follow-up
 * time and the three intent-car toggles are changed on screen first, then sent through the
 * presenter, and the kind of change is queued in a FIFO list. The presenter's success and failure
 * callbacks poll the oldest queued kind to decide what to confirm or roll back. Level, step and
 * time changes are also broadcast through ClientEvent, tagged with the launching screen's name.
 */
package com.torveto.dealer.ui.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.ClienteleDetailBean;
import com.torveto.dealer.bean.OptRecordEntity;
import com.torveto.dealer.bean.WebBean;
import com.torveto.dealer.bean.car.BrandInfoBean;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.car.CarWillBean;
import com.torveto.dealer.bean.car.SerialInfoBean;
import com.torveto.dealer.common.RouteManager;
import com.torveto.dealer.http.API;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.CarMessageEvent;
import com.torveto.dealer.ui.event.ClientEvent;
import com.torveto.dealer.ui.inter.ClienteleDetailInter;
import com.torveto.dealer.ui.presenter.ClienteleDetailPresenter;
import com.torveto.dealer.ui.view.adapter.CarMessageAdapter;
import com.torveto.dealer.ui.view.adapter.OperationAdapter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.ScoreView;
import com.torveto.dealer.widget.SendMessageDialog;
import com.torveto.dealer.widget.TimePickerView;
import com.torveto.dealer.widget.XActionBar;
import com.torveto.dealer.widget.roundprogressbar.RoundProgressBar;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.NoScrollListView;
import com.youth.xframe.widget.XToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View half of ClienteleDetailPresenter: requests go out through presenter and results come back
 * through the ClienteleDetailInter callbacks further down. It also handles taps on rows of the
 * owned-car list.
 */
public class ClienteleDetailFragment extends BaseFragment<ClienteleDetailPresenter> implements ClienteleDetailInter, AdapterView.OnItemClickListener {

    @BindView(R.id.xab)
    XActionBar xab;

    @BindView(R.id.rl_is_local)
    RelativeLayout rl_is_local; //是否办理异地上牌
    @BindView(R.id.rl_pay_type)
    RelativeLayout rl_pay_type;//购车方式
    @BindView(R.id.ll_add_car)
    LinearLayout ll_add_car;//添加车
    @BindView(R.id.ll_my)
    LinearLayout ll_my;//等级 和 头像背景
    @BindView(R.id.rl_is_new_car)
    RelativeLayout rL_is_new_car;//是否换车
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;//跟进时间
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;//意向车型
    @BindView(R.id.rl_broker)
    RelativeLayout rl_broker;//所属经纪人
    @BindView(R.id.iv_schedule)
    ImageView iv_schedule;//进度图片
    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;//备注

    @BindView(R.id.tv_trade)
    TextView tv_trade;
    @BindView(R.id.tv_follow)
    TextView tv_follow;//跟进时间
    @BindView(R.id.tv_quan_kuan)
    TextView tv_quan_kuan;//全款
    @BindView(R.id.tv_local)
    TextView tv_local;//是
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;//意向车型
    @BindView(R.id.tv_lose)
    TextView tv_lose;
    @BindView(R.id.tv_not_local)
    TextView tv_not_local;//否
    @BindView(R.id.tv_new_car)
    TextView tv_new_car;//是
    @BindView(R.id.tv_address)
    TextView tv_address;//地址
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;//姓名
    @BindView(R.id.tv_invalid)
    TextView tv_invalid;
    @BindView(R.id.tv_reach)
    TextView tv_reach;
    @BindView(R.id.tv_stay)
    TextView tv_stay;
    @BindView(R.id.tv_not_new_car)
    TextView tv_not_new_car;//否
    @BindView(R.id.tv_dai_kuan)
    TextView tv_dai_kuan;//贷款
    @BindView(R.id.tv_remark)
    TextView tv_remark;//备注
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;//手机
    @BindView(R.id.tv_broker)
    TextView tv_broker;//所属经纪人
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;//意向车型名
    @BindView(R.id.tv_choose)
    TextView tv_choose;//未选意向车型时显示
    @BindView(R.id.tv_a)
    TextView tv_a;
    @BindView(R.id.tv_b)
    TextView tv_b;
    @BindView(R.id.tv_c)
    TextView tv_c;
    @BindView(R.id.tv_d)
    TextView tv_d;
    @BindView(R.id.tv_h)
    TextView tv_h;
    @BindView(R.id.no_scroll_list_view)
    NoScrollListView no_scroll_list_view; //已添加的车的列表
    @BindView(R.id.iv_car)
    ImageView iv_car;//车型图片
    @BindView(R.id.iv_gender)
    ImageView iv_gender;//性别图片
    @BindView(R.id.nslv_operation_history)
    NoScrollListView nslv_operation_history;//操作记录
    @BindView(R.id.rl_score)
    RelativeLayout rl_score;//线索评分
    @BindView(R.id.rl_urgency)
    RelativeLayout rl_urgency;//紧迫度
    @BindView(R.id.rl_deal)
    RelativeLayout rl_deal;//成交
    @BindView(R.id.tv_state_upload)
    TextView tv_state_upload;//上传发票状态
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_score1)
    TextView mTvScore1;

    @BindView(R.id.tv_score2)
    TextView mTvScore2;

    @BindView(R.id.tv_score3)
    TextView mTvScore3;

    @BindView(R.id.rpb_small)
    RoundProgressBar mRpb1;

    @BindView(R.id.rpb2)
    RoundProgressBar mRpb2;

    @BindView(R.id.rpb3)
    RoundProgressBar mRpb3;

    @BindView(R.id.scoreview)
    ScoreView mScoreview;

    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    /**
     * Mobile number copied from the loaded detail in success. The call dialog shows it and
     * taskApply receives it. It stays null until the first load finishes.
     */
    private String phone;
    /**
     * Most recent detail returned by the presenter. It is null until the first success, so
     * handlers that read it check Judge.isEmpty first and do nothing when it is absent.
     */
    private ClienteleDetailBean clienteleDetailBean;

    private boolean pay_type = true;//付款方式默认全款true 贷款false
    private boolean is_new_car = true;//购车方式 默认新车true 置换false
    private boolean is_locar = true;//是否本地上牌 默认true 异地上牌false

    private CarMessageAdapter carMessageAdapter;
    /**
     * Row index whose delete dialog was confirmed most recently. success_del removes whatever
     * index this holds when the response arrives.
     */
    private int del_positon;
    /**
     * Customer id read from the fragment arguments. Every presenter request in this class sends
     * it.
     */
    private int mCustomerId;

    private OperationAdapter operationAdapter;
    private CarEntity carEntity;//装意向车信息的实体
    /**
     * Kept in a field so that the negative button's listener can dismiss the same dialog instance.
     */
    private DialogOkCancel mPhoneDialog;
    /**
     * Starts true and is recomputed on each load from the intent car's receipt status. It is false
     * only while that status is 0, and then tapping the intent-car row shows a toast instead of
     * opening the picker.
     */
    private boolean idCanChangeCarWill = true;
    /**
     * Puts the customer id and the simple class name of the caller's context into the arguments,
     * then opens this fragment inside XFragmentContainerActivity with request code 0.
     */
    public static void open(int customerId, ActivityHelper mHelper) {
        Bundle args = new Bundle();
        args.putInt("customerId", customerId);

        args.putString("fromFrontPage",mHelper.getContext().getClass().getSimpleName());
        XFragmentContainerActivity.open(mHelper, ClienteleDetailFragment.class.getName(), args, 0);
    }

    /**
     * A new presenter bound to this view is created each time this is called.
     */
    @Override
    public ClienteleDetailPresenter getPresenter() {
        return new ClienteleDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clientele_detail;
    }

    /**
     * Needs the arguments that open supplies. If the fragment is started some other way,
     * getArguments returns null and this call throws.
     */
    @Override
    protected void onPre() {
        mCustomerId = getArguments().getInt("customerId");
        fromFrontPage = getArguments().getString("fromFrontPage");

    }

    /**
     * Simple class name of the screen that opened this card. It tags every ClientEvent post and is
     * handed to UpDateClienteleFragment.
     */
    private String fromFrontPage;

    /**
     * Set just before each commitUpdateInfo call and also queued in mUpdateTypes. success_update
     * and un_success_update take the oldest queued value to know which field to confirm or roll
     * back, so it must be queued before the request is sent.
     */
    private int UPDATE_TYPE = 0;// 1是修改步骤   2是等级   3是跟进时间
    /**
     * FIFO list of pending commitUpdateInfo kinds. Pairing a response with its request assumes
     * responses arrive in the order the requests were sent.
     */
    private final LinkedList<Integer> mUpdateTypes = new LinkedList<>();
    private int UPDATE_CARWILL_TYPE = 0;// 1 意向车 2付款方式   3购车方式    4是否办理异地上牌
    /**
     * Same role as mUpdateTypes, but for commitCarwillUpdateInfo requests; success_update_carwill
     * and un_success_update_carwill poll it.
     */
    private final LinkedList<Integer> mCarwillUpdateTypes = new LinkedList<>();
    /**
     * Builds the picker and both list adapters before initListener, because the delete listener is
     * set on carMessageAdapter and would fail on a null adapter.
     */
    @Override
    public void initView(View view) {


        xab.setTitle("客户卡详情");
        xab.hasFinishBtn(getActivity());

        operationAdapter = new OperationAdapter(getContext());

        nslv_operation_history.setAdapter(operationAdapter);
        // Turning focus off on the embedded list keeps it from taking focus away from the rest of
        // the layout.
        nslv_operation_history.setFocusable(false);
        initTimePicker();

        // 初始化车型列表
        carMessageAdapter = new CarMessageAdapter(getContext());
        no_scroll_list_view.setAdapter(carMessageAdapter);
        no_scroll_list_view.setFocusable(false);

        // Tapping a row opens that car for editing in onItemClick. Deleting goes through the
        // adapter's own DelClickListener.
        no_scroll_list_view.setOnItemClickListener(this);
        initListener();

    }

    /**
     * The detail is reloaded on every resume. Changes made on the edit, remark, car and invoice
     * screens therefore show up as soon as the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // presenter is expected to be set up by BaseFragment from getPresenter before the fragment
        // resumes.
        presenter.getClienteleDetail(mCustomerId);
    }



    //初始化按钮状态
    private void updateButton() {

        // Each of the three flags picks one of two backgrounds for its row and swaps white and
        // blue text between the row's two labels. Both click handlers and
        // un_success_update_carwill call this after flipping a flag.
        if (pay_type) {
            rl_pay_type.setBackgroundResource(R.drawable.btn_1);
            tv_quan_kuan.setTextColor(Color.parseColor("#FFFFFF"));
            tv_dai_kuan.setTextColor(Color.parseColor("#3288FA"));
        } else {
            rl_pay_type.setBackgroundResource(R.drawable.btn_2);
            tv_quan_kuan.setTextColor(Color.parseColor("#3288FA"));
            tv_dai_kuan.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (is_new_car) {
            rL_is_new_car.setBackgroundResource(R.drawable.btn_1);
            tv_new_car.setTextColor(Color.parseColor("#FFFFFF"));
            tv_not_new_car.setTextColor(Color.parseColor("#3288FA"));
        } else {
            rL_is_new_car.setBackgroundResource(R.drawable.btn_2);
            tv_new_car.setTextColor(Color.parseColor("#3288FA"));
            tv_not_new_car.setTextColor(Color.parseColor("#FFFFFF"));
        }
        if (is_locar) {
            rl_is_local.setBackgroundResource(R.drawable.btn_1);
            tv_local.setTextColor(Color.parseColor("#FFFFFF"));
            tv_not_local.setTextColor(Color.parseColor("#3288FA"));
        } else {
            rl_is_local.setBackgroundResource(R.drawable.btn_2);
            tv_local.setTextColor(Color.parseColor("#3288FA"));
            tv_not_local.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Built once in initTimePicker. The follow-up row shows it with the tapped view.
     */
    private TimePickerView pvTime;
    /**
     * The picker opens on the current time, and its range is from the fixed start date below to
     * the end date computed below.
     */
    private void initTimePicker() {
        //时间选择器
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Month argument 0 follows Calendar's zero-based months.
        startDate.set(2013,0,23);
        Calendar endDate = Calendar.getInstance();
        // The upper bound moves with the calendar. It is month 11, day 28 of the year two years
        // after the current one.
        endDate.set(endDate.get(Calendar.YEAR) + 2,11,28);
        //时间选择器
        pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The choice is compared in milliseconds with the stored next contact time.
                long time_select = date.getTime();

                // While no detail is loaded this stays 0, so any selected time passes the check
                // below.
                long nextContactTime = 0;
                if (!Judge.isEmpty(clienteleDetailBean)){
                    nextContactTime = clienteleDetailBean.getNextContactTime();
                }

                // The comparison is strict. With a stored 5000 ms, picking 5000 ms is rejected and
                // 5001 ms is sent.
                if (nextContactTime < time_select) {//选择的时间晚于已有的跟进时间
                    // The chosen date is kept for success_update, which formats it into tv_follow
                    // and posts it. The label changes only after the server accepts the new time.
                    mDate = date;
                    UPDATE_TYPE = 3;
                    mUpdateTypes.add(UPDATE_TYPE);
                    // The selected time is sent as a millisecond string. The other arguments carry
                    // 100 or null, the same pattern each commitUpdateInfo call uses for the fields
                    // it leaves alone.
                    presenter.commitUpdateInfo(mCustomerId, 100, 100, date.getTime() + "", 100, null, null);
                } else {
                    XToast.normal("跟进时间不能小于当前时间");
                }

            }
        }, new TimePickerView.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing blanks only the label. No request is sent, and the next reload restores
                // the server value.
                tv_follow.setText("");
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with minute precision, the same pattern success uses when it shows the stored time.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);

    }

    private void initListener() {






        //车型删除
        carMessageAdapter.setOnDelClickListener(new CarMessageAdapter.DelClickListener() {
            @Override
            public void onDelClick(int position) {
                // The position is stored before the dialog is shown, because the dialog's listener
                // and success_del both read it later.
                del_positon = position;
                DialogOkCancel.Builder builder = new DialogOkCancel.Builder(getContext());
                builder.setMessage("确认删除该保有车辆吗？");
                builder.setPositiveButton("删除",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the server id of the row at del_positon. The row
                                // leaves the list only in success_del.
                                presenter.delCarMessage(carMessageAdapter.getList().get(del_positon).getBrokerCustomerCarsId());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                DialogOkCancel mDialog = builder.create();
                mDialog.show();
            }
        });

        //意向车型
        rl_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No queue entry is added here. onActivityResult queues type 1 only after a car
                // comes back, so cancelling the picker leaves the queue unchanged.
                UPDATE_CARWILL_TYPE = 1;
                if (idCanChangeCarWill){
                    // The request code 1357 must match the check in onActivityResult, or the
                    // picked car is ignored.
                    RouteManager.openForCar(ClienteleDetailFragment.this,1357);
                }else {
                    XToast.info("提交发票后不能修改意向车型");
                }

            }
        });
        //客户信息
        ll_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改客户信息
                if (!Judge.isEmpty(clienteleDetailBean)){
                    // Opens the edit screen with the current phone, name and gender. Nothing
                    // happens until the first load has finished.
                    UpDateClienteleFragment.open(ClienteleDetailFragment.this,
                            mCustomerId, phone, clienteleDetailBean.getUserName(), clienteleDetailBean.getGender(),
                            fromFrontPage);
                }

            }
        });

        //跟进日期
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker. The check and the request happen in onTimeSelect.
                pvTime.show(v);
            }
        });

        //新增车辆
        ll_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null as the car opens CarMessageFragment for a new car, whereas
                // onItemClick passes the tapped row.
                CarMessageFragment.start(mCustomerId
                        , ClienteleDetailFragment.this, null);
            }
        });
        //备注
        rl_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReMarkFragment.open(ClienteleDetailFragment.this, mCustomerId);
            }
        });


        // The five level buttons follow the same order: queue type 2, set level_current, redraw,
        // then send. If the request fails, un_success_update restores level_old. This button is
        // level 1.
        tv_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 2;
                mUpdateTypes.add(UPDATE_TYPE);
                level_current = 1;
                setBgm();
                // The level goes in the fifth argument, and the step and time positions carry 100
                // and null.
                presenter.commitUpdateInfo(mCustomerId, 100, 100, null, 1, null, null);
            }
        });
        // Same pattern as the button above, with level 2.
        tv_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 2;
                mUpdateTypes.add(UPDATE_TYPE);
                level_current = 2;
                setBgm();
                presenter.commitUpdateInfo(mCustomerId, 100, 100, null, 2, null, null);
            }
        });
        // Level 3. success also shows this level when the server reports level 0.
        tv_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 2;
                mUpdateTypes.add(UPDATE_TYPE);
                level_current = 3;
                setBgm();
                presenter.commitUpdateInfo(mCustomerId, 100, 100, null, 3, null, null);
            }
        });
        // Level 4.
        tv_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 2;
                mUpdateTypes.add(UPDATE_TYPE);
                level_current = 4;
                setBgm();
                presenter.commitUpdateInfo(mCustomerId, 100, 100, null, 4, null, null);
            }
        });
        // Level 5.
        tv_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 2;
                mUpdateTypes.add(UPDATE_TYPE);
                level_current = 5;
                setBgm();
                presenter.commitUpdateInfo(mCustomerId, 100, 100, null, 5, null, null);
            }
        });

        //付款方式
        rl_pay_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues type 2 and flips the toggle before sending. un_success_update_carwill
                // flips it back if the request fails.
                UPDATE_CARWILL_TYPE = 2;
                mCarwillUpdateTypes.add(UPDATE_CARWILL_TYPE);
                pay_type = !pay_type;
                updateButton();

                // Loan (false) sends 2 and full payment (true) sends 1. These are the same codes
                // success reads back, where payType 1 means true.
                if (!pay_type) {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 2, 100, 100);
                } else {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 1, 100, 100);
                }

            }
        });

        //购车方式
        rL_is_new_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues type 3 and flips the toggle on screen before the request is sent.
                UPDATE_CARWILL_TYPE = 3;
                mCarwillUpdateTypes.add(UPDATE_CARWILL_TYPE);
                is_new_car = !is_new_car;
                updateButton();

                // Replacement (false) sends 1 and new car (true) sends 2, matching success, where
                // exchangeType 2 means true.
                if (!is_new_car) {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 100, 1, 100);
                } else {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 100, 2, 100);
                }

            }
        });

        //是否办理异地上牌
        rl_is_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues type 4 and flips the toggle on screen before the request is sent.
                UPDATE_CARWILL_TYPE = 4;
                mCarwillUpdateTypes.add(UPDATE_CARWILL_TYPE);
                is_locar = !is_locar;
                updateButton();

                // Other-city registration (false) sends 1 and local (true) sends 0, matching
                // success, where isAllopatryRegister 0 means true.
                if (!is_locar) {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 100, 100, 1);
                } else {
                    presenter.commitCarwillUpdateInfo(mCustomerId, 0, 100, 100, 0);
                }

            }
        });

        //待跟进
        tv_stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The five step buttons queue type 1, set step_current, redraw, then send the step
                // in the second argument. un_success_update restores step_old if the request
                // fails. This button is step 1.
                UPDATE_TYPE = 1;
                mUpdateTypes.add(UPDATE_TYPE);
                step_current = 1;
                updateStep();
                presenter.commitUpdateInfo(mCustomerId, 1, 100, null, 100, null, null);
            }
        });

        //已到店
        tv_reach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 2.
                UPDATE_TYPE = 1;
                mUpdateTypes.add(UPDATE_TYPE);
                step_current = 2;
                updateStep();
                presenter.commitUpdateInfo(mCustomerId, 2, 100, null, 100, null, null);
            }
        });

        //已成交
        tv_trade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 5. updateStep also reveals rl_deal for this step only.
                UPDATE_TYPE = 1;
                mUpdateTypes.add(UPDATE_TYPE);
                step_current = 5;
                updateStep();
                presenter.commitUpdateInfo(mCustomerId, 5, 100, null, 100, null, null);
            }
        });

        //已流失
        tv_lose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 1;
                mUpdateTypes.add(UPDATE_TYPE);
                // Step -2.
                step_current = -2;
                updateStep();
                presenter.commitUpdateInfo(mCustomerId, -2, 100, null, 100, null, null);
            }
        });

        //失效
        tv_invalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPDATE_TYPE = 1;
                mUpdateTypes.add(UPDATE_TYPE);
                // Step -1.
                step_current = -1;
                updateStep();
                presenter.commitUpdateInfo(mCustomerId, -1, 100, null, 100, null, null);
            }
        });
        //分数 (图表)
        rl_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //触发事件
                XEvent.getInstance().addClickEvent(6);

                if (!Judge.isEmpty(clienteleDetailBean)){
                    // The web page address is API.H5_MAIN_CLUE followed by the customer's mobile,
                    // so the row does nothing before the first load.
                    RouteManager.openWebPage(ClienteleDetailFragment.this, WebBean.getWebPage(API.H5_MAIN_CLUE+clienteleDetailBean.getMobile()));
                }
            }
        });

    }

    /**
     * level_current and step_current hold what the screen shows. level_old and step_old hold the
     * last values the server returned or confirmed, and a failed update copies them back.
     */
    private int level_current;
    private int level_old;
    private int step_current;
    private int step_old;
    /**
     * Called on load, after a step tap and on rollback, so listeners on the launching screen
     * receive a ClientEvent each time, including on the first load.
     */
    private void updateStep() {
        ClientEvent.postStepUpdate(fromFrontPage,step_current);

        // The invoice row is visible only when the step is 5 and hidden for every other value.
        rl_deal.setVisibility(step_current == 5 ? View.VISIBLE : View.GONE);

        // A step outside 1, 2, 5, -2 and -1 matches no case. The event is still posted and rl_deal
        // is hidden, but the images and labels keep their previous look.
        switch (step_current) {

            case 1://待跟进
                iv_schedule.setBackgroundResource(R.drawable.daigenjin);

                tv_stay.setBackgroundResource(R.drawable.ic_stay);
                tv_reach.setBackgroundColor(0);
                tv_trade.setBackgroundColor(0);
                tv_lose.setBackgroundColor(0);
                tv_invalid.setBackgroundColor(0);

                tv_stay.setTextColor(Color.parseColor("#ffffff"));
                tv_reach.setTextColor(Color.parseColor("#666666"));
                tv_trade.setTextColor(Color.parseColor("#666666"));
                tv_lose.setTextColor(Color.parseColor("#666666"));
                tv_invalid.setTextColor(Color.parseColor("#666666"));
                break;
            case 2://已到店
                iv_schedule.setBackgroundResource(R.drawable.daodian);

                tv_stay.setBackgroundColor(0);
                tv_reach.setBackgroundResource(R.drawable.ic_reach);
                tv_trade.setBackgroundColor(0);
                tv_lose.setBackgroundColor(0);
                tv_invalid.setBackgroundColor(0);

                tv_stay.setTextColor(Color.parseColor("#666666"));
                tv_reach.setTextColor(Color.parseColor("#ffffff"));
                tv_trade.setTextColor(Color.parseColor("#666666"));
                tv_lose.setTextColor(Color.parseColor("#666666"));
                tv_invalid.setTextColor(Color.parseColor("#666666"));
                break;
            case 5://已成交
                iv_schedule.setBackgroundResource(R.drawable.chengjiao);
                tv_stay.setBackgroundColor(0);
                tv_reach.setBackgroundColor(0);
                tv_trade.setBackgroundResource(R.drawable.ic_trade);
                tv_lose.setBackgroundColor(0);
                tv_invalid.setBackgroundColor(0);

                tv_stay.setTextColor(Color.parseColor("#666666"));
                tv_reach.setTextColor(Color.parseColor("#666666"));
                tv_trade.setTextColor(Color.parseColor("#ffffff"));
                tv_lose.setTextColor(Color.parseColor("#666666"));
                tv_invalid.setTextColor(Color.parseColor("#666666"));
                break;
            case -2://已流失
                iv_schedule.setBackgroundResource(R.drawable.shibai);

                tv_stay.setBackgroundColor(0);
                tv_reach.setBackgroundColor(0);
                tv_trade.setBackgroundColor(0);
                tv_lose.setBackgroundResource(R.drawable.ic_lose);
                tv_invalid.setBackgroundColor(0);

                tv_stay.setTextColor(Color.parseColor("#666666"));
                tv_reach.setTextColor(Color.parseColor("#666666"));
                tv_trade.setTextColor(Color.parseColor("#666666"));
                tv_lose.setTextColor(Color.parseColor("#ffffff"));
                tv_invalid.setTextColor(Color.parseColor("#666666"));
                break;
            case -1://失效
                iv_schedule.setBackgroundResource(R.drawable.wuxiao);
                tv_stay.setBackgroundColor(0);
                tv_reach.setBackgroundColor(0);
                tv_trade.setBackgroundColor(0);
                tv_lose.setBackgroundColor(0);
                tv_invalid.setBackgroundResource(R.drawable.ic_invalid);

                tv_stay.setTextColor(Color.parseColor("#666666"));
                tv_reach.setTextColor(Color.parseColor("#666666"));
                tv_trade.setTextColor(Color.parseColor("#666666"));
                tv_lose.setTextColor(Color.parseColor("#666666"));
                tv_invalid.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * Each level sets a header background, turns its own button white with a level-specific text
     * colour, and resets the other four. It is called on load, after a level tap and on rollback.
     */
    private void setBgm() {

        // The event is posted before the switch, so a level outside 1 to 5 is still broadcast,
        // even though the default case leaves the views unchanged.
        ClientEvent.postLevelUpdate(fromFrontPage,level_current);
        switch (level_current) {

            case 1:
                ll_my.setBackgroundResource(R.drawable.pic_bg_h);
                tv_h.setBackgroundResource(R.drawable.shape_clicentele_detail_level_white);
                tv_h.setTextColor(Color.parseColor("#FF4F4C"));

                tv_a.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_a.setTextColor(Color.parseColor("#FFFFFF"));
                tv_b.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_b.setTextColor(Color.parseColor("#FFFFFF"));
                tv_c.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
                tv_d.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_d.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case 2:
                ll_my.setBackgroundResource(R.drawable.pic_bg_a);
                tv_a.setBackgroundResource(R.drawable.shape_clicentele_detail_level_white);
                tv_a.setTextColor(Color.parseColor("#FF8A00"));

                tv_h.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_h.setTextColor(Color.parseColor("#FFFFFF"));
                tv_b.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_b.setTextColor(Color.parseColor("#FFFFFF"));
                tv_c.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
                tv_d.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_d.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case 3:
                ll_my.setBackgroundResource(R.drawable.pic_bg_b);
                tv_b.setBackgroundResource(R.drawable.shape_clicentele_detail_level_white);
                tv_b.setTextColor(Color.parseColor("#FFC600"));

                tv_h.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_h.setTextColor(Color.parseColor("#FFFFFF"));
                tv_a.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_a.setTextColor(Color.parseColor("#FFFFFF"));
                tv_c.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
                tv_d.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_d.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case 4:
                ll_my.setBackgroundResource(R.drawable.pic_bg_c);
                tv_c.setBackgroundResource(R.drawable.shape_clicentele_detail_level_white);
                tv_c.setTextColor(Color.parseColor("#87DB0F"));

                tv_h.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_h.setTextColor(Color.parseColor("#FFFFFF"));
                tv_a.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_a.setTextColor(Color.parseColor("#FFFFFF"));
                tv_b.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_b.setTextColor(Color.parseColor("#FFFFFF"));
                tv_d.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_d.setTextColor(Color.parseColor("#FFFFFF"));

                break;
            case 5:
                ll_my.setBackgroundResource(R.drawable.pic_bg_d);
                tv_d.setBackgroundResource(R.drawable.shape_clicentele_detail_level_white);
                tv_d.setTextColor(Color.parseColor("#CCCCCC"));

                tv_h.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_h.setTextColor(Color.parseColor("#FFFFFF"));
                tv_a.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_a.setTextColor(Color.parseColor("#FFFFFF"));
                tv_b.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_b.setTextColor(Color.parseColor("#FFFFFF"));
                tv_c.setBackgroundResource(R.drawable.shape_clicentele_detail_level);
                tv_c.setTextColor(Color.parseColor("#FFFFFF"));
                break;

            default:
                break;
        }

    }

    /**
     * The isRegistered check keeps repeated onStart calls from registering twice, which EventBus
     * rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Unregisters only in onDestroy, so events are still delivered while the fragment is stopped
     * but not yet destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_phone,R.id.tv_msg, R.id.rl_deal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                //触发事件
                XEvent.getInstance().addClickEvent(8);

                //打电话

                XPermission.requestPermissions(getContext(), 100, new String[]{android.Manifest.permission.CALL_PHONE},
                        new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                // The call dialog appears only once a detail with a non-empty
                                // mobile is loaded. Otherwise granting the permission has no
                                // visible effect.
                                if (!Judge.isEmpty(clienteleDetailBean) && !Judge.isEmpty(clienteleDetailBean.getMobile())) {
                                    mPhoneDialog = new DialogOkCancel.Builder(getContext())
                                            //内容
                                            .setMessage(phone)
                                            .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // ACTION_CALL dials immediately, which is why the
                                                    // CALL_PHONE permission is requested first. The
                                                    // number comes from the bean, not from the phone
                                                    // field shown in the dialog.
                                                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + clienteleDetailBean.getMobile()));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mPhoneDialog.dismiss();
                                                }
                                            })
                                            .create();

                                    mPhoneDialog.show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {

                                XPermission.showTipsDialog(getContext());
                            }
                        });

                //通话或发送短信上报
                presenter.taskApply(phone);
                presenter.contactCustomer(mCustomerId,true);
                break;

            // Opens the invoice upload only under the same four checks updateCarWill uses to show
            // the intent car. Otherwise the user is asked to add one.
            case R.id.rl_deal:
                //成交上传发票
                if (!Judge.isEmpty(clienteleDetailBean) && !Judge.isEmpty(clienteleDetailBean.getCarsWill()) &&
                        !Judge.isEmpty(clienteleDetailBean.getCarsWill().getSeriesInfo()) &&
                        !Judge.isEmpty(clienteleDetailBean.getCarsWill().getCarInfo())) {
                    RouteManager.openUploadReceipt(this, clienteleDetailBean);
                } else {
                    XToast.info("请先添加意向车型");
                }

                break;
            case R.id.tv_msg:

                //给客户发送短信
                XPermission.requestPermissions(getContext(), 100, new String[]{android.Manifest.permission.SEND_SMS},
                        new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        if (!Judge.isEmpty(clienteleDetailBean) && !Judge.isEmpty(clienteleDetailBean.getMobile())) {
                            SendMessageDialog dialog = new SendMessageDialog(getContext(),
                                    clienteleDetailBean.getMobile(),ClienteleDetailFragment.this);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });

                //触发事件
                XEvent.getInstance().addClickEvent(7);

                // Unlike the call branch, taskApply is skipped here when no detail is loaded, but
                // contactCustomer is still sent.
                if (!Judge.isEmpty(clienteleDetailBean)){
                    //通话或发送短信上报
                    presenter.taskApply(clienteleDetailBean.getMobile());
                }
                presenter.contactCustomer(mCustomerId,false);





                break;

            default:
                break;
        }


    }

    /**
     * Delivered on the main thread and only refreshes the owned-car adapter with the list it
     * already holds. New server data arrives through the reload in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CarMessageEvent carMessageEvent) {
        carMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Fills every section from one response, records the loaded level and step as the confirmed
     * old values, and finishes by requesting the operation history.
     */
    @Override
    public void success(ClienteleDetailBean clienteleDetailBean) {
        this.clienteleDetailBean = clienteleDetailBean;
        tv_remark.setText(clienteleDetailBean.getRemark());
        tv_user_name.setText(clienteleDetailBean.getUserName());
        tv_phone_number.setText(clienteleDetailBean.getMobile());
        tv_broker.setText(clienteleDetailBean.getBrokerInfo().getName());

        // The phone dialog and taskApply read this copy.
        phone = clienteleDetailBean.getMobile();

        // The city line is hidden when the detail has no city object.
        if (!Judge.isEmpty(clienteleDetailBean.getCity())) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(clienteleDetailBean.getCity().getName());
        } else {
            tv_address.setVisibility(View.GONE);
        }


        //跟进时间
        if (clienteleDetailBean.getNextContactTime() > 1451577600){
            tv_follow.setText(XDateUtils.format(new Date(clienteleDetailBean.getNextContactTime()), "yyyy-MM-dd HH:mm"));
        }else {
            tv_follow.setText("请选择");
        }
        //性别
        updateGender();
        updateCarWill();

        //等级
        if (clienteleDetailBean.getLevel() == 0) {
            level_current = 3;
        } else {
            level_current = clienteleDetailBean.getLevel();
        }
        level_old = level_current;
        setBgm();
        //步骤
        step_current = clienteleDetailBean.getStep();
        step_old = step_current;
        updateStep();

        //保有车辆
        if (!Judge.isEmpty(clienteleDetailBean.getCustomerCars())) {
            carMessageAdapter.setList(clienteleDetailBean.getCustomerCars());
        }


        //线索评分
        if (clienteleDetailBean.getBrokerClueId() > 0) {//线索评分
            rl_score.setVisibility(View.VISIBLE);
            // Each sub-score is scaled by 20 for its ring, so a satisfaction of 4 gives progress
            // 80 and the label shows "4".
            mRpb1.setProgress(20f * (float) clienteleDetailBean.getSatisfaction());
            mRpb2.setProgress(20f * (float) clienteleDetailBean.getFreshness());
            mRpb3.setProgress(20f * (float) clienteleDetailBean.getUrgency());
            mTvScore1.setText(clienteleDetailBean.getSatisfaction() + "");
            mTvScore2.setText(clienteleDetailBean.getFreshness() + "");
            mTvScore3.setText(clienteleDetailBean.getUrgency() + "");
            mScoreview.setScore((float) clienteleDetailBean.getCarPurchasingIndex());

            //紧迫度
            if (clienteleDetailBean.getUrgency() == 0) {
                rl_urgency.setVisibility(View.GONE);
            } else {
                rl_urgency.setVisibility(View.VISIBLE);
            }
        } else {//无线索评分
            rl_score.setVisibility(View.GONE);
        }

        //付款方式购车方式
        if (!Judge.isEmpty(clienteleDetailBean.getCarsWill())) {
            CarWillBean carsWill = clienteleDetailBean.getCarsWill();
            // The three toggles are rebuilt from server codes on every load, which overwrites any
            // optimistic flip that has not yet been answered.
            pay_type = carsWill.getPayType() == 1 ? true : false;
            is_new_car = carsWill.getExchangeType() == 2 ? true : false;
            is_locar = carsWill.getIsAllopatryRegister() == 0 ? true : false;
            updateButton();

            // A status other than -2, -1, 0 or 1 leaves tv_state_upload with whatever text it had
            // before.
            switch (carsWill.getReceiptStatus()){
                case -2://未提交

                    tv_state_upload.setText("上传购车发票,可获得100积分");
                    tv_state_upload.setTextColor(Color.parseColor("#CCCCCC"));
                    break;
                case -1://未通过

                    tv_state_upload.setText("审核未通过，点击查看原因");
                    tv_state_upload.setTextColor(Color.parseColor("#FF4F4C"));
                    break;
                case 0://待审核

                    tv_state_upload.setText("已提交审核，等待审核结果");
                    tv_state_upload.setTextColor(Color.parseColor("#FF8A00"));
                    break;
                case 1://已通过

                    tv_state_upload.setText("审核通过，已获得100积分");
                    tv_state_upload.setTextColor(Color.parseColor("#FF8A00"));
                    break;
            }

            // Only status 0 locks the intent car. Any other status unlocks it again on the next
            // load.
            if (carsWill.getReceiptStatus() == 0){
                idCanChangeCarWill = false;
            }else {
                idCanChangeCarWill = true;
            }

        }

        // The history is requested after each detail load, so it also refreshes on every resume.
        presenter.getOperationHistory(mCustomerId);

        // The bottom actions are shown for account type 4 or when this broker owns the customer.
        // For anyone else they are hidden.
        if (getUser().getAccountTypeId() == 4) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            if (clienteleDetailBean.getBrokerId() == getUser().getAccountId()) {
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_bottom.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Gender 1 shows the male icon, any other positive value shows the female icon, and 0 or below
     * hides the icon.
     */
    private void updateGender() {
        if (clienteleDetailBean.getGender() > 0) {
            iv_gender.setVisibility(View.VISIBLE);
            iv_gender.setBackgroundResource(clienteleDetailBean.getGender() == 1 ? R.drawable.ic_man : R.drawable.ic_woman);
        } else {
            iv_gender.setVisibility(View.GONE);
        }
    }

    /**
     * A failed detail load only shows the error, and the views keep their previous content.
     */
    @Override
    public void unSuccess(String error) {

        XToast.error(error);

    }

    /**
     * Set only in onTimeSelect. It is read when a type 3 update succeeds.
     */
    private Date mDate;

    /**
     * Confirms the oldest pending update. For step and level, the shown value becomes the new old
     * value; for time, the label is written and broadcast.
     */
    @Override
    public void success_update() {
        // With an empty queue, UPDATE_TYPE keeps its last value and that branch runs again.
        if (!mUpdateTypes.isEmpty()) {
            UPDATE_TYPE = mUpdateTypes.poll();
        }

        switch (UPDATE_TYPE) {
            case 1://状态
                step_old = step_current;
                break;
            case 2://等级
                level_old = level_current;
                break;
            case 3://跟进时间
                // Only here does tv_follow change after a pick. A failed time update therefore
                // needs no rollback below.
                tv_follow.setText(getTime(mDate));

                ClientEvent.postTimeUpdate(fromFrontPage,mDate.getTime());
                break;

        }


    }

    /**
     * Rolls back the optimistic step or level. Redrawing through updateStep and setBgm posts the
     * restored value as a ClientEvent as well.
     */
    @Override
    public void un_success_update(String error) {
        XToast.error(error);
        if (!mUpdateTypes.isEmpty()) {
            UPDATE_TYPE = mUpdateTypes.poll();
        }
        switch (UPDATE_TYPE) {
            case 1://状态
                step_current = step_old;
                updateStep();
                break;
            case 2://等级
                level_current = level_old;
                setBgm();
                break;
        }

    }

    /**
     * Only type 1 needs work here. Types 2 to 4 were already drawn when the toggle was tapped.
     */
    @Override
    public void success_update_carwill(CarWillBean carWillBean) {
        if (!mCarwillUpdateTypes.isEmpty()) {
            UPDATE_CARWILL_TYPE = mCarwillUpdateTypes.poll();
        }
        switch (UPDATE_CARWILL_TYPE) {
            case 1://意向车型

                if (!Judge.isEmpty(clienteleDetailBean)){
                    clienteleDetailBean.setCarsWill(carWillBean);
                }
                // After the card is rebuilt, the logo is loaded from the car picked in
                // onActivityResult, which replaces the brand logo updateCarWill may have just
                // loaded.
                updateCarWill();

                //车图片
                XImage.getInstance().load(iv_car, carEntity.getSerial().getMaster().getLogo()
                        ,new GlideCircleTransform(getContext()));

                break;
        }
    }

    /**
     * The car section shows only when the detail has an intent car with both series and car info.
     * Otherwise the "choose" prompt shows instead.
     */
    private void updateCarWill() {
        if (!Judge.isEmpty(clienteleDetailBean) && !Judge.isEmpty(clienteleDetailBean.getCarsWill()) &&
                !Judge.isEmpty(clienteleDetailBean.getCarsWill().getSeriesInfo()) &&
                !Judge.isEmpty(clienteleDetailBean.getCarsWill().getCarInfo())) {
            iv_car.setVisibility(View.VISIBLE);
            tv_choose.setVisibility(View.GONE);
            //车名
            if (!Judge.isEmpty(clienteleDetailBean.getCarsWill().getSeriesInfo())) {
                SerialInfoBean seriesInfo = clienteleDetailBean.getCarsWill().getSeriesInfo();
                tv_car_name.setText(seriesInfo.getName());
            }
            if (!Judge.isEmpty(clienteleDetailBean.getCarsWill().getCarInfo())) {
                // The model line is the car's year, then "款 ", then its name.
                tv_car_type.setText(clienteleDetailBean.getCarsWill().getCarInfo().getYear() +
                        "款 " + clienteleDetailBean.getCarsWill().getCarInfo().getName());
            }

            //车图片
            if (!Judge.isEmpty(clienteleDetailBean.getCarsWill().getBrandInfo())){
                BrandInfoBean brandInfo = clienteleDetailBean.getCarsWill().getBrandInfo();
                XImage.getInstance().load(iv_car, brandInfo.getLogo(),
                        new GlideCircleTransform(getContext()));
            }

        }else {
            iv_car.setVisibility(View.GONE);
            tv_choose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each toggle is flipped back, which undoes the flip made in its click handler. The oldest
     * queued type in mCarwillUpdateTypes names the toggle that sent the request.
     */
    @Override
    public void un_success_update_carwill(String error) {
        XToast.error(error);
        if (!mCarwillUpdateTypes.isEmpty()) {
            UPDATE_CARWILL_TYPE = mCarwillUpdateTypes.poll();
        }
        // Type 1 is not handled, since the intent car changes on screen only in
        // success_update_carwill.
        switch (UPDATE_CARWILL_TYPE) {
            case 2://付款方式
                pay_type = !pay_type;
                updateButton();
                break;
            case 3://购车方式
                is_new_car = !is_new_car;
                updateButton();
                break;
            case 4://是否办理异地上牌
                is_locar = !is_locar;
                updateButton();

                break;

        }
    }

    /**
     * The history list is replaced in full with each response.
     */
    @Override
    public void success_operation_history(List<OptRecordEntity> recordEntityList) {

        operationAdapter.setList(recordEntityList);

    }

    /**
     * A failed history load leaves the previous list in place.
     */
    @Override
    public void un_success_operation_history() {

    }

    /**
     * Removes the row locally instead of reloading. The index must still point at the deleted car
     * when this runs.
     */
    @Override
    public void success_del() {
        carMessageAdapter.getList().remove(del_positon);
        carMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void un_success_del(String error) {

        XToast.error(error);
    }

    /**
     * Only request code 1357 from the car picker is handled. Data without a CarEntity under "data"
     * sends nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1357) {
            if (!Judge.isEmpty(data)) {
                carEntity = (CarEntity) data.getSerializableExtra("data");
                if (!Judge.isEmpty(carEntity)) {
                    // Queued before the request, so that success_update_carwill polls type 1 and
                    // refreshes the car.
                    mCarwillUpdateTypes.add(1);
                    presenter.commitCarwillUpdateInfo(mCustomerId, carEntity.getCarId(), 100, 100, 100);
                }
            }
        }
    }

    /**
     * Opens the tapped owned car for editing. Changes come back through the reload in onResume.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CarMessageFragment.start(mCustomerId, this, carMessageAdapter.getItem(position));
    }




}
