/*
 * Lets the user pick one of the stored SMS templates and send it to a fixed phone number through
 * the system messaging app. onCreate loads every SmsBean record, restores the last used index from
 * preferences, and update redraws the title, body, arrow buttons and confirm label for the current
 * index. Left and right arrows move through the list; confirm either opens the template editor
 * when the template has no content or launches an SMS compose intent and remembers the index.
 */
package com.torveto.dealer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torveto.dealer.R;
import com.torveto.dealer.bean.SmsBean;
import com.torveto.dealer.ui.base.ActivityHelper;
import com.torveto.dealer.ui.view.fragment.SMSStyleEditFragment;
import com.torveto.dealer.utils.Judge;
import com.torveto.dealer.utils.SPUtils;

import java.util.List;

/**
 * 发送短信弹窗
 */

public class SendMessageDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private List<SmsBean> smsBeanList;
    /**
     * Index into smsBeanList of the template shown; initView and the arrow handlers keep it within
     * the list.
     */
    private int position = 0;
    private String mPhone;
    private ActivityHelper mHelper;

    public SendMessageDialog(@NonNull Context context, String phone, ActivityHelper helper) {
        super(context, R.style.Dialog);
        this.mPhone = phone;
        this.mHelper = helper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_message);
        ButterKnife.bind(this);

        // Must run before initView, which checks the saved index against the loaded list.
        getData();
        initView();
    }

    private void initView() {
        position = SPUtils.get("sendSMSPosition", 0);
        // A saved index past the end, e.g. 4 after the list shrank to 3 entries, or an empty list,
        // falls back to 0.
        if (Judge.isEmpty(smsBeanList) || position >= smsBeanList.size()) {
            position = 0;
        }
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);

        update();
    }

    private void update() {
        if (!Judge.isEmpty(smsBeanList)) {
            // With three templates, index 0 hides only the left arrow, index 2 hides only the
            // right one and index 1 shows both; a single template hides both.
            if (smsBeanList.size() == 1) {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            } else if (position == 0) {
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.VISIBLE);
            } else if (position == smsBeanList.size() - 1) {
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.GONE);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
                ivRight.setVisibility(View.VISIBLE);
            }

            // The button label also selects the branch in onClick, so the strings set here must
            // match the check there.
            if (Judge.isEmpty(smsBeanList.get(position).getContent())) {
                tvConfirm.setText("编辑");
            } else {
                tvConfirm.setText("确认");
            }

            tvTitle.setText(smsBeanList.get(position).getName());
            tvContent.setText(smsBeanList.get(position).getContent());
        } else {
            tvTitle.setText("");
            // INVISIBLE rather than GONE keeps the arrows' space in the layout, and the disabled
            // confirm button cannot act on the empty list.
            ivLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            tvContent.setText("暂无短信模板");
            tvConfirm.setEnabled(false);
        }
    }

    /**
     * Does no range check, so callers must pass an index inside the loaded list.
     */
    public void setState(int position) {
        this.position = position;
        update();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Any label other than the confirm text opens the editor for the current template,
                // passing its index.
                if (!tvConfirm.getText().toString().equals("确认")) {
                    SMSStyleEditFragment.openEdit(mHelper, smsBeanList.get(position), position, SMSStyleEditFragment.FROM_TAB_ONE);
                } else {
                    dismiss();
                    // A SENDTO intent with an smsto: URI opens a messaging app addressed to
                    // mPhone, and sms_body prefills the template text.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mPhone));
                    // The index is saved only when a message is actually sent, so the next dialog
                    // opens on the last template used.
                    SPUtils.save("sendSMSPosition", position);

                    intent.putExtra("sms_body", smsBeanList.get(position).getContent());
                    getContext().startActivity(intent);
                }
                break;
            case R.id.iv_left:
                // Left and right stop at the ends of the list rather than wrapping.
                if (position > 0) {
                    position--;
                    update();
                }
                break;
            case R.id.iv_right:
                if (position < smsBeanList.size() - 1) {
                    position++;
                    update();
                }
                break;
            default:
                break;
        }
    }


    private void getData() {
        smsBeanList = SmsBean.findAll(SmsBean.class);
    }
}
