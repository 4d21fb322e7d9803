/*
 * Edits a free-text note for one customer and submits it through RemarkPresenter, closing the
 * screen on success. The customer id travels in the arguments written by open and is read in
 * onPre. A counter shows how many of the 200 allowed characters remain. Save is enabled only while
 * the text holds something other than whitespace.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.inter.RemarkeInter;
import com.torveto.dealer.ui.presenter.RemarkPresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class ReMarkFragment extends BaseFragment<RemarkPresenter> implements RemarkeInter {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Character limit, used both for the counter text and for the check on save.
     */
    private int totalCount = 200;
    private int mCustomerId;

    /**
     * Stores the id under "mCustomerId", the key onPre reads back.
     */
    public static void open(ActivityHelper helper, int mCustomerId){
        Bundle bundle = new Bundle();
        bundle.putInt("mCustomerId", mCustomerId);
        XFragmentContainerActivity.open(helper, ReMarkFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_remark;
    }

    @Override
    protected void onPre() {
        // If the key is absent, the field keeps its current value, which is 0 on a new instance.
        mCustomerId = getArguments().getInt("mCustomerId", mCustomerId);
    }

    @Override
    public RemarkPresenter getPresenter() {
        return new RemarkPresenter(this);
    }

    @Override
    public void initView(View view) {
        xab.setTitle("备注");
        xab.hasFinishBtn(getActivity());
        tv_count.setText("还可以输入" + totalCount + "字");
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trim check keeps save disabled for text made only of spaces.
                if (charSequence.length() > 0 && !Judge.isEmpty(charSequence.toString().trim())){
                    xab.getmRightTwo().setEnabled(true);
                }else {
                    xab.getmRightTwo().setEnabled(false);
                }
                // The count can drop below zero, for example 205 characters shows -5; the limit is
                // enforced only when saving.
                tv_count.setText("还可以输入" + (totalCount - charSequence.toString().length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        xab.setRightTwo("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int length = et.getText().toString().length();
                // Text longer than 200 characters is refused with a toast. Otherwise the whole
                // untrimmed text is sent.
                if (length > totalCount){
                    XToast.error("最多输入" + totalCount + "个字");
                }else {
                    String str = et.getText().toString();
                    presenter.commitUpdateInfo(mCustomerId, 100, null, str);
                }
            }
        });
    }

    @Override
    public void success() {
        // Closes only on success; on failure the message is shown and the screen stays.
        finish();
    }

    @Override
    public void un_success(String erro) {
        XToast.error(erro);
    }
}
