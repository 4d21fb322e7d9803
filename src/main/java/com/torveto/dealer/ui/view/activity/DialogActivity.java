/*
 * Shows a SendDialog for one phone number and sends an SMS to it as soon as the view is built.
 * open passes the number as an extra, which onPre reads back before initView uses it. The dialog's
 * send button repeats presenter.sendSMS, cancel finishes the activity, and the DialogInter
 * callbacks report each send result back to the dialog.
 */
package com.torveto.dealer.ui.view.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.torveto.dealer.R;
import com.torveto.dealer.ui.base.BaseActivity;
import com.torveto.dealer.ui.inter.DialogInter;
import com.torveto.dealer.ui.presenter.DialogPresenter;
import com.torveto.dealer.widget.SendDialog;

public class DialogActivity extends BaseActivity<DialogPresenter> implements DialogInter {

    private String phone;

    @BindView(R.id.dialog)
    SendDialog dialog;

    /**
     * Can be started from any Context. The number travels as the "phone" extra.
     */
    public static void open(Context context, String phone) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    public DialogPresenter getPresenter() {
        return new DialogPresenter(this);
    }

    @Override
    protected void onPre() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initView() {
        dialog.setPhone(phone);
        // The first code is requested immediately when the screen opens, without waiting for a tap
        // on send.
        presenter.sendSMS(phone);

        dialog.setOnSendClickListener(new SendDialog.onSendClickListener() {
            @Override
            public void send() {
                presenter.sendSMS(phone);
            }
        });

        dialog.setOnCancelListener(new SendDialog.onCancelListener() {
            @Override
            public void cancel() {
                finish();
            }
        });

        dialog.setOnConfirmListener(new SendDialog.onConfirmListener() {
            @Override
            public void confirm() {

            }
        });
    }

    @Override
    public void onSendSMSSuccess(String message) {
        // Each send through initView or the send button ends in either this callback or
        // onSendSMSFail.
        dialog.sendSuccess();
    }

    @Override
    public void onSendSMSFail(String message) {
        // The failure message is handed on to the dialog to show.
        dialog.sendFail(message);
    }
}
