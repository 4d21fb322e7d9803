/*
 * Shows one quotation's image full screen, with the customer's name, avatar and phone, and lets
 * the dealer call, text or build a customer card. onPre reads the card id and registers with
 * EventBus, and initView wires the bar toggle and asks the presenter for the quotation. The
 * success callback stores the bean, and update and changeCard render it and set isAgree, which
 * gates every action in onClick. When building a card, a type-4 OpenCarSelectEvent opens car
 * selection, and its result flows back through onActivityResult into the same build dialog.
 * onBuildSuccess stores the new customer id and re-renders.
 */
package com.torveto.dealer.ui.view.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.torveto.dealer.R;
import com.torveto.dealer.bean.car.CarEntity;
import com.torveto.dealer.bean.qa.QuotationInfoBean;
import com.torveto.dealer.bean.qa.UserBean;
import com.torveto.dealer.statistics.XEvent;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.OpenCarSelectEvent;
import com.torveto.dealer.ui.event.QuotationEvent;
import com.torveto.dealer.ui.inter.QuotationInfoInter;
import com.torveto.dealer.ui.presenter.QuotationInfoPresenter;
import com.torveto.dealer.ui.view.fragment.selectcar.SelectCarAcitivity;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BuildCardDialog;
import com.torveto.dealer.widget.DialogOkCancel;
import com.torveto.dealer.widget.GlideCircleTransform;
import com.torveto.dealer.widget.SendMessageDialog;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuotationBigPictureFragment extends BaseFragment<QuotationInfoPresenter> implements QuotationInfoInter {

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rl_top_layout;

    @BindView(R.id.iv_call)
    ImageView iv_call;

    @BindView(R.id.pv)
    PhotoView pv;

    /**
     * Tracks whether the top and bottom bars were last shown; the picture tap handler flips it
     * together with their visibility.
     */
    private boolean isShow = true;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.ll_made_card)
    LinearLayout ll_made_card;
    @BindView(R.id.devider)
    View mDivider;
    @BindView(R.id.tv_build)
    TextView mTvBuild;
    @BindView(R.id.tv_sms)
    TextView mTvSms;

    private QuotationInfoBean mQuotationInfoBean;
    private String id;
    /**
     * Stays false until changeCard sees agree == 1, so onClick ignores every action before the
     * quotation has loaded or while the user has not agreed.
     */
    private boolean isAgree = false;
    /**
     * The dialogs are kept as fields so onDestroy can dismiss them, and so the cancel button and
     * onActivityResult can reach the instance that is currently open.
     */
    private DialogOkCancel mPhoneDialog;
    private BuildCardDialog mBuildDialog;
    private SendMessageDialog mSMSDialog;

    /**
     * Hosts this fragment in the container activity by class name, passing the card id under "id",
     * which onPre reads back.
     */
    public static void open(ActivityHelper mActivityHelper, String cardId) {
        Bundle args = new Bundle();
        args.putString("id", cardId);
        XFragmentContainerActivity.open(mActivityHelper, QuotationBigPictureFragment.class.getName(), args,
                0);
    }

    @Override
    public QuotationInfoPresenter getPresenter() {
        // Creates a presenter bound to this fragment, which receives its results through the
        // QuotationInfoInter callbacks below.
        return new QuotationInfoPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quotation_big_picture;
    }

    @Override
    protected void onPre() {
        // Registration here is paired with the unregister in onDestroy; the "id" argument is the
        // key that open writes.
        this.id = getArguments().getString("id");
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View view) {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the picture toggles the top and bottom bars
        pv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    rl_top_layout.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    rl_top_layout.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    isShow = true;
                }

            }
        });

        // The request is sent after the listeners are set; its result arrives in
        // onQuotationInfoSuccess or onQuotationInfoFailure.
        presenter.getQuotationInfo(id);

    }

    @Override
    public void onQuotationInfoSuccess(QuotationInfoBean bean) {
        // The bottom action bar is shown only after data arrives and is hidden on failure, so the
        // actions cannot be reached without a bean.
        ll_bottom.setVisibility(View.VISIBLE);
        mQuotationInfoBean = bean;
        update();
    }

    @Override
    public void onQuotationInfoFailure(String message) {
        ll_bottom.setVisibility(View.GONE);
        XToast.info(message);
    }

    @OnClick({R.id.iv_call, R.id.rl_sms, R.id.rl_build})
    public void onClick(View view) {
        // Before any data loads, isAgree is still false, so the short-circuit returns before the
        // null bean is read. The same check blocks all three actions, building a card included,
        // while the user has not agreed or the phone is empty.
        if (!isAgree || Judge.isEmpty(mQuotationInfoBean.getPhone()))
            return;
        switch (view.getId()) {
            case R.id.iv_call:
                XEvent.getInstance().addClickEvent(11);
                // The call dialog is built only after CALL_PHONE is granted. Its positive button
                // uses ACTION_CALL, which dials the number directly instead of opening the dialer.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mPhoneDialog = new DialogOkCancel.Builder(getContext()).setMessage(mQuotationInfoBean.getPhone())
                                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mQuotationInfoBean.getPhone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPhoneDialog.dismiss();
                                    }
                                }).create();
                        mPhoneDialog.show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.rl_sms:
                XEvent.getInstance().addClickEvent(12);
                // Mirrors the call flow: SEND_SMS must be granted before the message dialog is
                // created for the quotation's phone.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.SEND_SMS}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        mSMSDialog = new SendMessageDialog(getContext(), mQuotationInfoBean.getPhone(), QuotationBigPictureFragment.this);
                        mSMSDialog.show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.rl_build:
                // A positive brokerCustomerId means a card already exists, so the customer detail
                // opens instead of a new build dialog.
                if (mQuotationInfoBean.getBrokerCustomerId() > 0) {
                    ClienteleDetailFragment.open(mQuotationInfoBean.getBrokerCustomerId(), this);
                } else {
                    mBuildDialog = new BuildCardDialog(getContext());
                    mBuildDialog.show();
                    // The name falls back to an empty string when the quotation has no user. The
                    // car is prefilled only when both the car and its series are present, with "款"
                    // appended to the year.
                    mBuildDialog.setName(Judge.isEmpty(mQuotationInfoBean.getUser()) ? "" : mQuotationInfoBean.getUser().getName(), true);
                    mBuildDialog.setPhone(mQuotationInfoBean.getPhone(), false);
                    if (!Judge.isEmpty(mQuotationInfoBean.getCar()) && !Judge.isEmpty(mQuotationInfoBean.getCar().getSeries()))
                        mBuildDialog.setCar(mQuotationInfoBean.getCar().getId(), mQuotationInfoBean.getCar().getSeries().getName(),
                                mQuotationInfoBean.getCar().getName(), mQuotationInfoBean.getCar().getYear() + "款");
                    mBuildDialog.setListener(new BuildCardDialog.OnBuildCarClick() {
                        @Override
                        public void onBuildClick(String name, String phone, int type, int id) {
                            // The account id and dealer id come from the logged-in user. The
                            // progress dialog stays up until onBuildSuccess or onBuildFail hides
                            // it.
                            presenter.buildCard(0, getUser().getAccountId(), getUser().getDealerId(), name, phone, type, id);
                            showProgressDialog();
                        }
                    });
                    // Type 4 is the same value openCarSelect checks before it opens car selection
                    // for this dialog.
                    mBuildDialog.setType(4);
                }
                break;
        }
    }

    private void update() {
        // Loads the image only when its URL is non-empty; the card section is refreshed either
        // way.
        if (!Judge.isEmpty(mQuotationInfoBean)) {
            if (!Judge.isEmpty(mQuotationInfoBean.getImage()))
                XImage.getInstance().load(pv, mQuotationInfoBean.getImage());
            changeCard();
        }
    }

    private void changeCard() {
        // isAgree is set before the user null check, so the action gate is updated even when no
        // user data is present and the rest of the styling is skipped.
        isAgree = mQuotationInfoBean.getAgree() == 1;
        UserBean userBean = mQuotationInfoBean.getUser();
        if (Judge.isEmpty(userBean))
            return;
        if (!Judge.isEmpty(userBean.getName()))
            mTvName.setText(userBean.getName());
        if (!Judge.isEmpty(userBean.getAvatar()))
            XImage.getInstance().load(mIvAvatar, userBean.getAvatar(), new GlideCircleTransform(getContext()));
        // The agreed state shows the full phone in orange and the not-agreed state shows it masked
        // in gray. In both states the build label reads "客户" once a customer card exists and "建卡"
        // otherwise.
        if (isAgree) {
            iv_call.setImageResource(R.drawable.quotation_call);
            tv.setText("恭喜您，获得一条新线索");
            if (!Judge.isEmpty(mQuotationInfoBean.getPhone()))
                tv_phone_number.setText(mQuotationInfoBean.getPhone());
            ll_made_card.setBackgroundResource(R.drawable.shape_quotation_three);
            mDivider.setBackgroundColor(Color.parseColor("#FF8A00"));
            mTvSms.setTextColor(Color.parseColor("#FF8A00"));
            mTvBuild.setTextColor(Color.parseColor("#FF8A00"));
            mTvBuild.setText(mQuotationInfoBean.getBrokerCustomerId() > 0 ? "客户" : "建卡");
        } else {
            iv_call.setImageResource(R.drawable.quotation_call_gray);
            tv.setText("用户认可报价，即可获得手机号！");
            if (!Judge.isEmpty(mQuotationInfoBean.getPhone())) {
                // Mask the middle digits until the user agrees to the quotation
                StringBuffer phoneNumber = new StringBuffer(mQuotationInfoBean.getPhone());
                // Replaces indices 3 through 6, so "13812345678" becomes "138****5678". A
                // five-character number such as "12345" becomes "123****" because the end index is
                // clamped to the length.
                phoneNumber.replace(3, 7, "****");
                tv_phone_number.setText(phoneNumber);
            }
            ll_made_card.setBackgroundResource(R.drawable.shape_quotation_three_gray);
            mDivider.setBackgroundColor(Color.parseColor("#999999"));
            mTvSms.setTextColor(Color.parseColor("#999999"));
            mTvBuild.setTextColor(Color.parseColor("#999999"));
            if (mQuotationInfoBean.getBrokerCustomerId() > 0) {
                mTvBuild.setText("客户");
            } else {
                mTvBuild.setText("建卡");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match onPre, then dismisses and drops any dialog still
        // held.
        EventBus.getDefault().unregister(this);
        if (mPhoneDialog != null) {
            mPhoneDialog.dismiss();
            mPhoneDialog = null;
        }
        if (mBuildDialog != null) {
            mBuildDialog.dismiss();
            mBuildDialog = null;
        }
        if (mSMSDialog != null) {
            mSMSDialog.dismiss();
            mSMSDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCarSelect(OpenCarSelectEvent event) {
        // Only type-4 events are handled, matching the build dialog's type. The request code 1357
        // is the one onActivityResult checks.
        if (event.getType() == 4)
            SelectCarAcitivity.openForCar(this, 1357);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2468 carries a car. The CarEntity under "data" fills the open build
        // dialog with the brand and serial names joined together and "款" appended to the year.
        if (requestCode == 1357 && resultCode == 2468) {
            CarEntity carEntity = (CarEntity) data.getSerializableExtra("data");
            mBuildDialog.setCar(carEntity.getCarId(), carEntity.getSerial().getBrandName() + carEntity.getSerial().getSerialName(), carEntity.getCarName(), carEntity.getCarYear() + "款");
        }
    }

    @Override
    public void onBuildSuccess(int brokerCustomerId) {
        XToast.success("建卡成功");
        // Storing the new id lets update relabel the build action, and later taps open the
        // customer detail instead of building again. The posted QuotationEvent tells other
        // subscribers about the new card.
        mQuotationInfoBean.setBrokerCustomerId(brokerCustomerId);
        hideProgressDialog();
        QuotationEvent.postBuildCard(brokerCustomerId);
        update();
    }

    @Override
    public void onBuildFail(String msg) {
        // Shows the presenter's message and stops the progress indicator, leaving the stored bean
        // unchanged.
        XToast.error(msg);
        hideProgressDialog();
    }
}
