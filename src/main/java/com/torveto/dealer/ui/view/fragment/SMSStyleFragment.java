/*
 * Shows three SMS templates read from local preferences and seeds each one with a default the
 * first time. It asks the presenter for the account's template list on creation and again on every
 * resume. Each stored value packs id, name and content into one string joined by "@#%". getSP
 * parses those strings into three TemplateBean objects and copies them into the tag and content
 * views. When the list request fails, the local values are loaded and shown again.
 */
package com.torveto.dealer.ui.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.SMSStyleInter;
import com.torveto.dealer.ui.presenter.SMSStylePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.SPUtils;
import com.torveto.dealer.widget.XActionBar;

import java.util.List;

public class SMSStyleFragment extends BaseFragment<SMSStylePresenter> implements SMSStyleInter {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_tag1)
    TextView mTvTag1;
    @BindView(R.id.tv_content1)
    TextView mTvContent1;
    @BindView(R.id.tv_tag2)
    TextView mTvTag2;
    @BindView(R.id.tv_content2)
    TextView mTvContent2;
    @BindView(R.id.tv_edit2)
    TextView mTvEdit2;
    @BindView(R.id.tv_tag3)
    TextView mTvTag3;
    @BindView(R.id.tv_content3)
    TextView mTvContent3;
    @BindView(R.id.tv_edit3)
    TextView mTvEdit3;
    @BindView(R.id.ll2)
    LinearLayout mLl2;
    @BindView(R.id.ll3)
    LinearLayout mLl3;
    /**
     * Parsed templates for the three slots. They are created up front, so every call to getSP
     * fills the same objects without a null check.
     */
    private TemplateBean mSms1= new TemplateBean();
    private TemplateBean mSms2= new TemplateBean();
    private TemplateBean mSms3= new TemplateBean();

    public static void open(ActivityHelper activityHelper) {

        XFragmentContainerActivity.open(activityHelper, SMSStyleFragment.class.getName(), null, 0);
    }

    @Override
    public SMSStylePresenter getPresenter() {
        return new SMSStylePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_style;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView(View view) {
        mXab.setTitle("短信模板");
        mXab.hasFinishBtn(getActivity());
        mTvEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTvEdit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        getSP();
        presenter.getList(getUser().getAccountId());
    }
    @Override
    public void onResume() {
        super.onResume();
        presenter.getList(getUser().getAccountId());
    }
    /**
     * Seeds, parses and shows the three slots. A slot's default is written only when its key is
     * empty, so values already saved are kept.
     */
    private void getSP(){
        if (Judge.isEmpty(SPUtils.get("sms1"))){
            SPUtils.save("sms1","0@#%默认模板@#%“您好，我是示例车行的 + 顾问职位 + 顾问姓名 + ”，欢迎您到店看车试驾，我的手机号是“ + 顾问手机号 +");
        }
        if (Judge.isEmpty(SPUtils.get("sms2"))){
            SPUtils.save("sms2","0@#%自定义模板1@#%“您好，我是示例车行的 + 顾问职位 + 顾问姓名 + ”，欢迎您到店看车试驾，我的手机号是“ + 顾问手机号 +");
        }
        if (Judge.isEmpty(SPUtils.get("sms3"))){
            SPUtils.save("sms3","0@#%自定义模板2@#%“您好，我是示例车行的 + 顾问职位 + 顾问姓名 + ”，欢迎您到店看车试驾，我的手机号是“ + 顾问手机号 +");
        }
        // Each value must split into at least three parts with a numeric first part, or the
        // indexing or parseInt below throws. "0@#%name@#%text" splits into "0", "name" and "text",
        // which gives template id 0. Any parts after the third are ignored.
        String[] sms1s=SPUtils.get("sms1").split("@#%");
        String[] sms2s=SPUtils.get("sms2").split("@#%");
        String[] sms3s=SPUtils.get("sms3").split("@#%");
        // All three templates take the current account id as broker id, whatever the stored string
        // holds.
        mSms1.setBrokerId(getUser().getAccountId());
        mSms1.setBrokerTemplateId(Integer.parseInt(sms1s[0]));
        mSms1.setName(sms1s[1]);
        mSms1.setContent(sms1s[2]);
        mSms2.setBrokerId(getUser().getAccountId());
        mSms2.setBrokerTemplateId(Integer.parseInt(sms2s[0]));
        mSms2.setName(sms2s[1]);
        mSms2.setContent(sms2s[2]);
        mSms3.setBrokerId(getUser().getAccountId());
        mSms3.setBrokerTemplateId(Integer.parseInt(sms3s[0]));
        mSms3.setName(sms3s[1]);
        mSms3.setContent(sms3s[2]);
        // Rows two and three are made visible on every call, so a refresh from onFail shows them
        // too.
        mLl2.setVisibility(View.VISIBLE);
        mLl3.setVisibility(View.VISIBLE);
        mTvContent1.setText(mSms1.getContent());
        mTvTag1.setText(mSms1.getName());
        mTvContent2.setText(mSms2.getContent());
        mTvTag2.setText(mSms2.getName());
        mTvContent3.setText(mSms3.getContent());
        mTvTag3.setText(mSms3.getName());
    }

    @Override
    public void onSuccess(List<SmsBean> list) {
    }

    @Override
    public void onFail(String message) {
        // Falls back to the locally stored templates, parsing them again and refreshing the views.
        getSP();
    }
}
