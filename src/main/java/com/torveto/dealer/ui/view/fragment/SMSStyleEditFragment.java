/*
 * Edits one SMS template's name and body, then saves it through the presenter. openEdit packs the
 * template, its list position and the caller kind into the arguments, onPre reads them back, and
 * initView fills both fields and wires the save button. A successful save writes the edited text
 * back into the template object, stores it by id, sends the position to a first-tab caller and
 * closes the screen. A failed save only shows a toast.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.UpdateDialogEvent;
import com.torveto.dealer.ui.inter.SMSStyleEditInter;
import com.torveto.dealer.ui.presenter.SMSStyleEditPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class SMSStyleEditFragment extends BaseFragment<SMSStyleEditPresenter> implements SMSStyleEditInter {


    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.bt_send)
    Button mBtSend;
    /**
     * Whether the title and the content field each hold non-blank text. Each watcher recomputes
     * the button state from both flags, so saving is possible only while both are true.
     */
    private boolean title = false;
    private boolean content = false;
    /**
     * Which screen opened the editor, FROM_TAB_ONE or FROM_SETTING. Only FROM_TAB_ONE gets the
     * update event after a successful save.
     */
    private int from;
    /**
     * List position of the template in the caller, passed through untouched to the update event.
     */
    private int position;
    private SmsBean mStyle;
    public static final int FROM_TAB_ONE=1;
    public static final int FROM_SETTING=2;

    /**
     * The bundle keys written here must match the ones onPre reads. putSerializable requires
     * SmsBean to be Serializable.
     */
    public static void openEdit(ActivityHelper activityHelper, SmsBean style,int position,int from) {
        Bundle bundle =
                new Bundle();
        bundle.putSerializable("sms",style);
        bundle.putInt("position",position);
        bundle.putInt("from",from);
        XFragmentContainerActivity.open(activityHelper,
                SMSStyleEditFragment.class.getName(),
                bundle, 0);
    }

    @Override
    public SMSStyleEditPresenter getPresenter() {
        return new SMSStyleEditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_style_edit;
    }

    @Override
    protected void onPre() {
        // initView reads mStyle and the other two values, so they have to be filled here from the
        // same arguments openEdit built.
        from=getArguments().getInt("from");
        position=getArguments().getInt("position");
        mStyle= (SmsBean) getArguments().getSerializable("sms");
    }


    @Override
    public void initView(View view) {
        mXab.setTitle("编辑短信模板");
        mXab.hasFinishBtn(getActivity());
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Text made only of whitespace counts as empty, so "   " leaves content false and
                // the button disabled.
                if (s.toString().length() > 0
                        && !Judge.isEmpty(s.toString().trim())) {
                    content = true;
                } else {
                    content = false;
                }
                if (title && content) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
                // The remaining count is 120 minus the current length, so 30 characters shows 90.
                // It is recomputed on every change to the content field.
                mTvNum.setText("还可以输入"+(120-s.toString().length())+"字");
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Same blank check as the content field, applied to the title.
                if (s.toString().length() > 0
                        && !Judge.isEmpty(s.toString().trim())) {
                    title = true;
                } else {
                    title = false;
                }
                if (title && content) {
                    mBtSend.setEnabled(true);
                } else {
                    mBtSend.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // These run after both watchers are attached, so setText fires them and sets the two
        // flags, the button state and the counter from the stored template. Set before the
        // watchers, the button would stay disabled until the user typed.
        mEtTitle.setText(mStyle.getName());
        mEtContent.setText(mStyle.getContent());
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the field text as typed, untrimmed, together with the template id and
                // broker id of the loaded template.
                presenter.updateTemplate(mStyle.getBrokerTemplateId(),mStyle.getBrokerId(),mEtContent.getText().toString(),mEtTitle.getText().toString());
            }
        });

    }

    @Override
    public void onSuccess(String message) {
        XToast.success("保存成功");
        // The local copy changes only after the server reports success, so a failed save leaves
        // the stored template as it was.
        mStyle.setName(mEtTitle.getText().toString());
        mStyle.setContent(mEtContent.getText().toString());
        mStyle.update(mStyle.getId());
        if (from==FROM_TAB_ONE){
            // The event carries only the position the editor was opened with.
            UpdateDialogEvent.post(position);
        }
        finish();
    }

    @Override
    public void onFail(String message) {
        XToast.error("保存失败");
    }
}
