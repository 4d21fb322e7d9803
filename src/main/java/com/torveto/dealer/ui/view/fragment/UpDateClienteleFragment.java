/*
 * Edits a customer's name and gender, starting from values that open packs into a bundle and onPre
 * unpacks for initView to show. Gender is held as an int: the bottom dialog sets 1 or 2, and any
 * value not above 0 shows a prompt instead. Saving checks the name and passes customer id, gender
 * and name to the presenter. On success the new name is posted as a ClientEvent tagged with
 * fromFrontPage and the screen closes; on failure the error is toasted.
 */
package com.torveto.dealer.ui.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.base.BaseFragment;
import com.torveto.dealer.ui.base.XFragmentContainerActivity;
import com.torveto.dealer.ui.event.ClientEvent;
import com.torveto.dealer.ui.inter.UpDateClienteleInter;
import com.torveto.dealer.ui.presenter.UpDateClientelePresenter;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.widget.BottomDiaLog;
import com.torveto.dealer.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import java.util.Arrays;
import java.util.List;

public class UpDateClienteleFragment extends BaseFragment<UpDateClientelePresenter> implements UpDateClienteleInter {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.action_bar)
    XActionBar action_bar;

    @BindView(R.id.ll_change_sex)
    LinearLayout ll_change_sex;

    private int mCustomerId;
    private String phone;
    private String name;
    private String fromFrontPage;
    /**
     * Starts at 1, but onPre overwrites it from the arguments and the gender dialog may change it
     * afterwards.
     */
    private int gender = 1;

    /**
     * The bundle keys here must match those read back in onPre; a missing int key reads back as 0.
     */
    public static void open(ActivityHelper helper, int mCustomerId, String phone, String name, int gender, String fromFrontPage) {
        Bundle bundle = new Bundle();
        bundle.putInt("mCustomerId", mCustomerId);
        bundle.putString("phone", phone);
        bundle.putString("fromFrontPage", fromFrontPage);
        bundle.putString("name", name);
        bundle.putInt("gender", gender);
        XFragmentContainerActivity.open(helper, UpDateClienteleFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_clientele;
    }

    @Override
    protected void onPre() {
        mCustomerId = getArguments().getInt("mCustomerId");
        phone = getArguments().getString("phone");
        fromFrontPage = getArguments().getString("fromFrontPage");
        name = getArguments().getString("name");
        gender = getArguments().getInt("gender");
    }

    @Override
    public UpDateClientelePresenter getPresenter() {
        return new UpDateClientelePresenter(this);
    }

    @Override
    public void initView(View view) {
        action_bar.setTitle("编辑客户信息");
        action_bar.hasFinishBtn(getActivity());
        tv_phone.setText(phone);
        et_name.setText(name);
        // Only 1 and 2 come from the dialog. 1 shows the first label, any other positive value the
        // second, and 0 or less shows the prompt text.
        if (gender > 0) {
            tv_sex.setText(gender == 1 ? "男" : "女");
        } else {
            tv_sex.setText("请选择");
        }

        action_bar.setRightTwo("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the field at save time and stored, because success() posts
                // this same value.
                name = et_name.getText().toString();
                if (Judge.isEmpty(name)) {
                    XToast.info("请输入姓名");
                    return;
                }

                // gender is the value passed to open unless the dialog changed it, so a customer
                // opened with 0 and never edited is saved with 0.
                presenter.commitUpdateInfo(mCustomerId, gender, name, null);
            }
        });

        ll_change_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> temp = Arrays.asList("男", "女");
                BottomDiaLog genderDialog = new BottomDiaLog(getContext(), null, temp, new BottomDiaLog.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(BottomDiaLog dialog, int position) {
                        // Position 0 maps to gender 1 and every other position to 2, matching the
                        // order of the two labels in temp.
                        dialog.dismiss();
                        if (position == 0) {
                            tv_sex.setText("男");
                            gender = 1;
                        } else {
                            tv_sex.setText("女");
                            gender = 2;
                        }
                    }
                });
                genderDialog.show();
            }
        });

    }

    @Override
    public void success() {
        // The event carries the fromFrontPage tag given to open, together with the saved name, and
        // then the container is finished.
        ClientEvent.postClienteleInfo(fromFrontPage, name);
        finish();
    }

    @Override
    public void un_success(String error) {
        XToast.error(error);
    }
}
