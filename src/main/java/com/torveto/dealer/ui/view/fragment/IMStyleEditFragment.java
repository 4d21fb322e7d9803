/*
 * Edits one chat template, either creating a new one or updating an existing one, along with a
 * default flag shown as a checkbox. open stores the TemplateBean in the arguments under "imstyle",
 * onPre reads it back, and initView fills the editor from it. Send picks add or update from the
 * bean's ids and waits for onSuccess or onFail. Success closes the screen; failure re-enables the
 * button and hides the progress dialog.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.TemplateBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.IMStyleEditInter;
import com.torveto.dealer.ui.presenter.IMStyleEditPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class IMStyleEditFragment extends BaseFragment<IMStyleEditPresenter> implements IMStyleEditInter{
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.cb)
    CheckBox mCb;
    @BindView(R.id.bt_send)
    Button mBt;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    /**
     * Template being edited, set from the arguments in onPre; initView dereferences it, so it must
     * be set by then.
     */
    private TemplateBean mStyle;


    public static void open(ActivityHelper activityHelper, TemplateBean mStyle) {
        Bundle bundle = new Bundle();
        // The key must match the one onPre reads back.
        bundle.putSerializable("imstyle", mStyle);
        XFragmentContainerActivity.open(activityHelper, IMStyleEditFragment.class.getName(), bundle, 0);
    }


    @Override
    public IMStyleEditPresenter getPresenter() {
        return new IMStyleEditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_style_edit;
    }

    @Override
    protected void onPre() {
        mStyle = (TemplateBean) getArguments().getSerializable("imstyle");
    }



    @Override
    public void initView(View view) {


        mXab.setTitle("编辑微聊模板");
        mXab.hasFinishBtn(getActivity());

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button is enabled only when the text has at least one non-whitespace
                // character.
                if (s.toString().length() > 0 && !Judge.isEmpty(s.toString().trim())){
                    mBt.setEnabled(true);
                }else{
                    mBt.setEnabled(false);
                }

                // The limit here is the literal 120: 30 characters shows 90, and the value goes
                // negative past 120.
                mTvNum.setText("还可以输入" + (120 - s.toString().length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks repeated taps while a request is pending; onFail restores clickability,
                // and success finishes the screen instead.
                mBt.setClickable(false);
                showProgressDialog();

                // If either id is 0, the template is added under the current account; only when
                // both ids are non-zero is the update sent with them. The checkbox maps to 1 when
                // checked and 0 otherwise.
                if(mStyle.getBrokerTemplateId()==0 || mStyle.getBrokerId()==0){
                    // 新增
                    presenter.addWechat(getUser().getAccountId(),mEt.getText().toString(),mCb.isChecked() ? 1 : 0);
                }else{
                    // 修改
                    presenter.updateWechat(mStyle.getBrokerTemplateId(),mStyle.getBrokerId(),mEt.getText().toString(),mCb.isChecked() ? 1 : 0);
                }
            }
        });



        // Prefilling runs after the watcher is attached, so setText fires it: non-blank content
        // enables the button and sets the counter.
        if(!Judge.isEmpty(mStyle.getContent())) mEt.setText(mStyle.getContent());

        // Only an isDefault of exactly 1 checks the box; any other value leaves it unchecked.
        if(mStyle.getIsDefault() == 1){
            mCb.setChecked(true);
        }else{
            mCb.setChecked(false);
        }

    }

    @Override
    public void onSuccess(String response) {
        XToast.success("保存成功");
        finish();
    }

    @Override
    public void onFail(String msg) {
        XToast.error("保存失败");
        // Undoes the send click's disabled state and dialog so the user can retry.
        mBt.setClickable(true);
        hideProgressDialog();
    }


}
